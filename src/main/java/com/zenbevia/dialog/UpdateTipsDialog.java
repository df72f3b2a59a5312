/*
 * A dialog announcing an update: a bold title, a scrollable text area, a version label, a confirm
 * button and a cancel image. Taps on either are passed to the MyDialogInterface given to the
 * constructor. Its setters use views found in onCreate, so they work only after the dialog has
 * been created.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;

public class UpdateTipsDialog extends BaseDialog implements View.OnClickListener {

    Button enterBtn;
    ImageView cancleBtn;
    TextView contentTv,tvEdition,tvTitle;
    /**
     * Receives onEnter and onCancle; it must not be null when a button is tapped.
     */
    MyDialogInterface dialogInterface;


    public UpdateTipsDialog(Context context, MyDialogInterface myDialogInterface) {
        super(context);
        this.dialogInterface = myDialogInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips_update);
        enterBtn = (Button) findViewById(R.id.enterBtn);
        tvEdition = (TextView) findView(R.id.tv_edition);
        cancleBtn = (ImageView) findView(R.id.cancleBtn);
        tvTitle = (TextView) findView(R.id.tv_title);
        contentTv = (TextView) findViewById(R.id.contentTv);
        // Draws the title in bold through its paint.
        tvTitle.getPaint().setFakeBoldText(true);
        // Lets long text scroll inside the TextView.
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        enterBtn.setOnClickListener(this);
        cancleBtn.setOnClickListener(this);
    }

    public void setContentTv(String content){
        contentTv.setText(content);
    }
    /**
     * Does the same as setContentTv.
     */
    public void setContent(String content){
        contentTv.setText(content);
    }
    public void setButton(String str){
        enterBtn.setText(str);
    }
    public void setTvEdition(String str){
        tvEdition.setText(str);
    }
    /**
     * The flag is inverted: true hides the cancel image.
     */
    public void setCancleBtnVisibility(boolean vis){
        cancleBtn.setVisibility(vis? View.GONE: View.VISIBLE);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enterBtn:
                // Confirm dismisses before calling onEnter; cancel calls onCancle before
                // dismissing.
                dismiss();
                dialogInterface.onEnter();
                break;
            case R.id.cancleBtn:
                dialogInterface.onCancle();
                dismiss();
                break;
        }
    }
}
