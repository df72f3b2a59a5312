/*
 * Shows one task's evaluation screen in two parts. The department evaluation is shown read-only
 * with its attachments; in the second part the user picks one of four ratings, writes a remark,
 * adds attachments and signs, then submits. initView wires the views and uses superState to decide
 * which parts are already fixed and read-only, and lazyLoad then builds the attachment adapters.
 * Pictures, recordings and uploaded videos all go into attachmentList, and background work reports
 * back through handler messages to onRecieveMessage. Signing goes through SignActivity, then an
 * upload answered with code 386, before onClick sends the entry off on a pool thread; the reply
 * arrives as code 131074.
 */
package com.zenbevia.work.problems_xh;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.adapter.AssessmentAdapter;
import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.dialog.BottomMenuDialog;
import com.zenbevia.dialog.RecordDialog;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.MyEditText;
import com.zenbevia.view.MyGridView;
import com.zenbevia.view.SignLookView;
import com.zenbevia.view.SignView;
import com.zenbevia.view.TheProblemView;
import com.zenbevia.vo.DeptEvaluateVo;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.SettingsBean;
import com.zenbevia.vo.VideoBean;
import com.zenbevia.work.problems.VideoProcessThread;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tim.tuikit.live.utils.PermissionUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 科主任/护士长感控
 */

public class SenseEvaluationFragment extends ProblemBaseXhFragment implements View.OnClickListener, ImagWithAddAdapter.AdapterInter, RecordDialog.VoiceRecordingLenter {
	/**
	 * Submit button; it stays disabled until a rating is picked in the second list.
	 */
	Button btnClose;
	ProblemDataXhVo bean;
	private AssessmentAdapter mEvalueAdapter;
	private RecyclerView mRecyclerView;
	/**
	 * Rating labels for the department list; a label's position plus one is the stored result
	 * code.
	 */
	private List<String> mList = new ArrayList<String>(); // 评价的资源
	MyEditText etReason;
	TheProblemView the01;
	private MyGridView unitUpload;
	SignLookView signLookView;

	private MyGridView mygridviewUploadAttachments;

	/**
	 * Backs unitAttAdapter and is sent as the entry's attachments on submit; picked files,
	 * recordings, uploaded videos and an existing second evaluation's attachments all land here.
	 */
	private List<LocalMedia> attachmentList;
	/**
	 * adapter shows the department evaluation's attachments read-only; unitAttAdapter is the
	 * editable list over attachmentList.
	 */
	private ImagWithAddAdapter adapter, unitAttAdapter;

	SettingsBean settingsBean;
	private RecyclerView mRecyclerViewYg;
	private AssessmentAdapter mEvalueAdapterYg;
	TextView tvReasonDescription, tvReasonDescriptionYg;
	MyEditText etReasonYg;
	private List<String> mList2 = new ArrayList<String>(); // 评价的资源
	/**
	 * Message code handled in onRecieveMessage by refreshing the department attachment adapter.
	 */
	public final static int VIDEO_SUCCES_TWO = 23;
	SignView signView;
	/**
	 * Request code for SignActivity, matched again in onActivityResult.
	 */
	public final static int SIGN=0x103;
	SignLookView signlookViewYg;


	String FRAG_TAG = "SenseEvaluationFragment";

	/**
	 * Both values go into the arguments under "setting" and "data", the keys that
	 * getProblemDataXhVo reads back.
	 */
	public static SenseEvaluationFragment newInstance(ProblemDataXhVo dataVo, SettingsBean settingsBeanl) {
		SenseEvaluationFragment fragment = new SenseEvaluationFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("setting", settingsBeanl);
		bundle.putSerializable("data", dataVo);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public ProblemDataXhVo getProblemDataXhVo() {
		Bundle bundle = getArguments();
		settingsBean = (SettingsBean) bundle.getSerializable("setting");
		bean = (ProblemDataXhVo) bundle.getSerializable("data");
		if (bean == null) {
			bean = new ProblemDataXhVo();
		}
		return bean;
	}

	/**
	 * 选择照片完成回调
	 *
	 * @param localMediaArrayList
	 * @param tag
	 */
	@Override
	public void AddImgFiles(final List<LocalMedia> localMediaArrayList, String tag) {
		// Type 1 uploads each picked item on a pool thread; every success posts the attachment and
		// then message 110, and every failure or missing token sends 111, so a batch of three can
		// yield any mix of three messages.
		if (takePhotoDialog.getType() == 1) {
			showprocessdialog();
			ThreadPoolUtil.getInstant().execute(new Runnable() {
				@Override
				public void run() {
					for (LocalMedia localMedia : localMediaArrayList) {
						JSONObject jsonObject = problemSeverUtils.getToken(localMedia, "感控");
						if (jsonObject != null) {
							VideoBean bean = TaskUtils.gson.fromJson(jsonObject.toString(), VideoBean.class);
							// Prefers the real path and falls back to the plain path when the real
							// path is empty.
							bean.setVideoPath(!AbStrUtil.isEmpty(localMedia.getRealPath()) ? localMedia.getRealPath() : localMedia.getPath());
							bean.setAccessKeyId("YOUR_ACCESS_KEY_ID");
							bean.setAccessKeySecret("YOUR_ACCESS_KEY_SECRET");
							bean.setExpriedTime(TaskUtils.getLoacalDateForMouth("yyyy-MM-dd HH:mm", 0));
							try {
								pushVideoData(bean, MyAppliaction.getVODSVideoUploadClient());
								// Posting to the handler keeps the list change on the main thread
								// and queues it ahead of message 110, so the refresh that 110
								// triggers already sees the new item.
								myHandler.post(() -> addAttachments(localMedia, bean.getVideoId()));
								myHandler.sendEmptyMessage(110);
							} catch (Exception e) {
								myHandler.sendEmptyMessage(111);
								e.printStackTrace();
							}
						} else {
							myHandler.sendEmptyMessage(111);
						}
					}
				}
			});
		} else if (!AbStrUtil.isEmpty(tag) && tag.equals(FRAG_TAG)) {
			for (LocalMedia localMedia : localMediaArrayList) {
				addAttachments(localMedia, null);
			}
			unitAttAdapter.notifyDataSetChanged();

		}
	}

	@Override
	public void onSelect(final int position) {
		// Passes FRAG_TAG so that AddImgFiles can recognise the picker result as its own.
		selectType(position, FRAG_TAG, attachmentList, this);
	}

	/**
	 * * 添加上传附件
	 */
	public void addAttachments(LocalMedia localMedia, String videoId) {
		// Wraps the media through the base helper and appends it without refreshing; each caller
		// refreshes unitAttAdapter itself.
		LocalMedia localMedia1 = addAttachment(localMedia, videoId);
		attachmentList.add(localMedia1);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// If the department evaluation is null the exception is caught and neither remark is
		// restored; if only the second evaluation is null the first remark is still set.
		try {
			etReason.setText(bean.getDeptEvaluate().getEvaluateRemark());
			etReasonYg.setText(bean.getInFecEvaluate().getEvaluateRemark());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	@Override
	public void initView() {
		isMuti=true;
		// A fresh list on every initView, created before lazyLoad hands it to unitAttAdapter.
		attachmentList = new ArrayList<>();
		the01 = (TheProblemView) findView(R.id.the01);
		etReason = (MyEditText) findView(R.id.et_reason_sense);
		tvReasonDescription = (TextView) findView(R.id.tv_reason_description);
		tvReasonDescriptionYg = (TextView) findView(R.id.tv_reason_description_yg);
		mRecyclerView = (RecyclerView) findView(R.id.evalue_depart);
		signLookView = (SignLookView) findView(R.id.signlook_view_sen);
		signlookViewYg=(SignLookView)findView(R.id.signlook_view_sen_yg);
		mygridviewUploadAttachments = (MyGridView) findView(R.id.mygridview_upload_attachments);
		etReasonYg = (MyEditText) findView(R.id.et_reason_yg);
		btnClose = (Button) findView(R.id.btn_close);
		signView = (SignView) findView(R.id.signView);
		// 设置按钮不能点
		btnClose.setEnabled(false);
		mRecyclerViewYg = (RecyclerView) findView(R.id.evalue_depart_yg);
		// 附件列表
		unitUpload = (MyGridView) findView(R.id.mygridview_upload_attachments_yg);


		btnClose.setOnClickListener(this);
		signView.setListener(new SignView.SignListener() {
			@Override
			public void onEditListener() {
				// Opens the preview and re-sign menu.
				mBottomMenuDialog.show();
			}

			@Override
			public void onDeleteListener() {
				// Clearing the signature means onClick asks for a new one again when signing is
				// required.
				signView.setVisibility(View.GONE);
				signView.setIvSign(getActivity(), "");
				bean.setEvaluateSignature("");
			}
		});
		//评价图片是否显示
		if (bean.getDeptEvaluate() == null || ListUtils.isEmpty(bean.getDeptEvaluate().getAttachmentList()))
			findView(R.id.ll_image).setVisibility(View.GONE);

		// Both rating lists use two-column grids with the same item spacing.
		GridLayoutManager gridLayout = new GridLayoutManager(getActivity(), 2);
		mRecyclerView.setLayoutManager(gridLayout);

		int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dp_10);
		mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));


		GridLayoutManager gridLayout2 = new GridLayoutManager(getActivity(), 2);

		mRecyclerViewYg.setLayoutManager(gridLayout2);
		mRecyclerViewYg.addItemDecoration(new SpaceItemDecoration(spacingInPixels));


		// Filled only when empty, so a repeated initView does not add the labels twice; their
		// order fixes the result codes.
		if (ListUtils.isEmpty(mList)) {
			mList.add("完全达标"); // 0
			mList.add("部分达标"); // 1
			mList.add("完全不达标"); // 2
			mList.add("未整改"); // 3
		}


		if (ListUtils.isEmpty(mList2)) {
			mList2.add("完全达标"); // 0
			mList2.add("部分达标"); // 1
			mList2.add("完全不达标"); // 2
			mList2.add("未整改"); // 3

		}


		mEvalueAdapter = new AssessmentAdapter(getActivity(), mList);
		mRecyclerView.setAdapter(mEvalueAdapter);


		mEvalueAdapterYg = new AssessmentAdapter(getActivity(), mList2);
		mRecyclerViewYg.setAdapter(mEvalueAdapterYg);

		// The director confirmation block is shown only when isDirectorConfirm is 1.
		the01.setVisibility(bean.getIsDirectorConfirm() == 1 ? View.VISIBLE : View.GONE);
		// Picking position p stores p + 1 as the result, so the third label stores 3; any pick
		// enables and recolours submit.
		mEvalueAdapterYg.setOnItemClickLitener((view, posion) -> {
			bean.setEvaluateResult(posion + 1);
			btnClose.setEnabled(true);
			btnClose.setTextColor(ContextCompat.getColor(getActivity(), R.color.new_blue));

		});

		the01.setText(bean.getDirectorConfirmRemark());
		if (bean.getIsDirectorConfirm() == 1) {
			the01.setPerpleVisibility(getActivity(), this, View.VISIBLE, bean.getDirectorConfirmUserName(), bean.getDirectorConfirmTime(), bean.getDirectorConfirmSignature());
		}


		// From superState 5 upward the department evaluation is final: setCheckPos(result - 1)
		// undoes the +1 mapping, so result 2 checks the second label, and removing the listener
		// locks the choice.
		if (AbStrUtil.getNotNullInt(bean.getSuperState()) > 4 && bean.getDeptEvaluate() != null) {
			DeptEvaluateVo bean1 = bean.getDeptEvaluate();
			setEtReasonVisi(false);
			mEvalueAdapter.setCheckPos(bean1.getEvaluateResult() - 1);
			mEvalueAdapter.setOnItemClickLitener(null);
			if (!AbStrUtil.isEmpty(bean1.getEvaluateRemark())) {
				etReason.setText(bean1.getEvaluateRemark());
				tvReasonDescription.setText(bean1.getEvaluateRemark());
			}
			signLookView.setData(getActivity(), this, bean1.getEvaluateUserName(), bean1.getEvaluateTime(), bean1.getEvaluateSignature());
			// When signing is required and a default signature exists, it is applied at once and
			// marked as synced with the default.
			if(!AbStrUtil.isEmpty(bean.getUserDefaultSignature())&&settingsBean.getSuperState6()==1){
				String url = bean.getUserDefaultSignature();
				signView.setVisibility(View.VISIBLE);
				bean.setIsSynSignatureDefault(1);
				bean.setEvaluateSignature(url);
				signView.setIvSign(getActivity(), url);
			}

			// From superState 6 upward the second evaluation is final too: its signer, remark and
			// rating are shown read-only, the bottom bar is hidden, and its attachments are
			// appended to attachmentList.
			if (AbStrUtil.getNotNullInt(bean.getSuperState()) > 5&&bean.getInFecEvaluate()!=null) {

				DeptEvaluateVo bean2=bean.getInFecEvaluate();
				signlookViewYg.setVisibility(View.VISIBLE);
				signlookViewYg.setData(getActivity(), this, bean2.getEvaluateUserName(), bean2.getEvaluateTime(), bean2.getEvaluateSignature());
				setEtReasonVisiYg(false);
				if (!AbStrUtil.isEmpty(bean2.getEvaluateRemark())) {
					etReasonYg.setText(bean2.getEvaluateRemark());
					tvReasonDescriptionYg.setText(bean2.getEvaluateRemark());
				}
				mEvalueAdapterYg.setCheckPos(bean2.getEvaluateResult() - 1);
				mEvalueAdapterYg.setOnItemClickLitener(null);
				findView(R.id.ll_bottom).setVisibility(View.GONE);
				if (bean2 == null || ListUtils.isEmpty(bean2.getAttachmentList()))
					findView(R.id.ll_image2).setVisibility(View.GONE);


				if (bean2.getAttachmentList() != null)
					attachmentList.addAll(bean2.getAttachmentList());

			}

			// Preview passes the signature as the media id of a one-item preview list; re-sign
			// dismisses the menu and starts signing again.
			mBottomMenuDialog = new BottomMenuDialog.Builder(getActivity()).addMenu("预览", v -> {
				mBottomMenuDialog.dismiss();
				List<LocalMedia> medias = new ArrayList<>();
				LocalMedia localMedia = new LocalMedia();
				localMedia.setMediaId(bean.getEvaluateSignature());
				medias.add(localMedia);
				PictureSelector.create(this)
						.themeStyle(R.style.picture_default_style)
						.openExternalPreview(0, medias);

			}).addMenu("重新签名", v -> {
				mBottomMenuDialog.dismiss();
				startSign();
			}).create();

		}

		lazyLoad();

	}

	private void startSign() {
		// When judgePermission returns true only the read-permission prompt is shown; otherwise
		// both storage permissions are requested, and on grant SignActivity is opened, passing
		// isSignCheck only when the flag is set.
		if (PermissionUtils.judgePermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
			showPermissionRead();
		} else {
			rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)
					.subscribe(new Observer<Boolean>() {
						@Override
						public void onSubscribe(Disposable d) {

						}

						@Override
						public void onNext(Boolean result) {
							if (result) {
								Intent intent = new Intent(getActivity(), SignActivity.class);
								if (bean.getIsSynSignatureDefault() != null) {
									intent.putExtra("isSignCheck", bean.getIsSynSignatureDefault());
								}
								startActivityForResult(intent, SIGN);

							} else {
								showPermissionRead();
							}
						}

						@Override
						public void onError(Throwable e) {

						}

						@Override
						public void onComplete() {

						}
					});
		}
	}


	/**
	 * 设置不可编辑状态
	 */
	private void setEtReasonVisi(boolean isVisi) {
		//设置不可编辑输入框
		if (isVisi) {
			tvReasonDescription.setVisibility(View.GONE);
			etReason.setVisibility(View.VISIBLE);
		} else {
			tvReasonDescription.setVisibility(View.VISIBLE);
			etReason.setVisibility(View.GONE);
		}
	}
	/**
	 * 设置不可编辑状态
	 */
	private void setEtReasonVisiYg(boolean isVisi) {
		//设置不可编辑输入框
		if (isVisi) {
			tvReasonDescriptionYg.setVisibility(View.GONE);
			etReasonYg.setVisibility(View.VISIBLE);
		} else {
			tvReasonDescriptionYg.setVisibility(View.VISIBLE);
			etReasonYg.setVisibility(View.GONE);
		}
	}


	@Override
	public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
		super.onRequestSucesss(requestCode, jsonObject);
		bean.setRuselut(true);
		switch (requestCode) {
			case 131074://验收
				// Any pick other than the first locks the second part, shows the current user as
				// signer with the current time, hides the bottom bar and broadcasts "to_end". The
				// first pick instead opens the web detail page keyed by the entry id and finishes
				// the activity.
				if (mEvalueAdapterYg.getmSelectedPos() >= 1) {
					// 2.审核差评
					mRecyclerViewYg.setEnabled(false);
					etReasonYg.setEnabled(false);
					unitAttAdapter.setEnable(false);
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					Date date = new Date(System.currentTimeMillis());
					String signatrue = bean.getEvaluateSignature();
					signlookViewYg.setVisibility(View.VISIBLE);
					signlookViewYg.setData(getActivity(), this, tools.getValue("name"), format.format(date), signatrue);
					findView(R.id.ll_bottom).setVisibility(View.GONE);
					EventManager.getInstance().notify("", "to_end");
				} else {
					Map<String, String> maps = new HashMap<>();
					maps.put("entryTaskId", bean.getId() + "");
					String url = AbStrUtil.getUrl(WebUrl.NEED_DUCHA_XHDETIAL_URL, maps, false);
					Intent it = new Intent(getActivity(), WebMainActivity.class);
					it.putExtra("url", url);
					it.putExtra("id", jsonObject.optString("data"));
					startActivity(it);
					getActivity().finish();
				}
				break;
			case 386:
				// Reply to the signature upload: the returned fileId becomes the evaluation
				// signature, and it is kept as the user default only when isSynSignatureDefault is
				// 1.
				JSONObject signObject = jsonObject.optJSONObject("data");
				signView.setVisibility(View.VISIBLE);

				String imgUrl = signObject.optString("fileId");
				signView.setIvSign(getActivity(), imgUrl);
				if (bean.getIsSynSignatureDefault() == 1) {
					bean.setUserDefaultSignature(imgUrl);
				} else {
					bean.setUserDefaultSignature("");
				}
				bean.setEvaluateSignature(imgUrl);
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on a SIGN result with data, an imgUrl extra and RESULT_OK; it stores the
		// default flag and uploads the local image under code 386.
		if (requestCode == SIGN && data != null) {
			if (data.hasExtra("imgUrl") && resultCode == Activity.RESULT_OK) {
				showprocessdialog();
				String imgurl = data.getStringExtra("imgUrl");
				int isDefaule = data.getIntExtra("isSynSignatureDefault", 0);
				bean.setIsSynSignatureDefault(isDefaule);
				if (isDefaule == 1) {
					bean.setUserDefaultSignature(imgurl);
				}
				MainBizImpl.getInstance().CommonUpload(getActivity(), this, 386, imgurl);
			}
		}


	}


	@Override
	public void onRecieveMessage(Message msg) {
		super.onRecieveMessage(msg);
		switch (msg.what) {
			// Refreshes the editable attachment grid, then closes the progress dialog.
			case 22:
				if (unitAttAdapter != null) {
					unitAttAdapter.notifyDataSetChanged();
				}
				dismissdialog();
				break;
			case VIDEO_SUCCES_TWO:
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				dismissdialog();
				break;
			case 110:
				// Each successful video refreshes the grid now and closes the dialog four seconds
				// later, so every success in a batch schedules its own close.
				myHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						dismissdialog();
					}
				}, 4 * 1000);
				unitAttAdapter.notifyDataSetChanged();
				break;
			case 111:
				dismissdialog();
				ToastUtils.showToast(getActivity(), "亲，您的视频上传失败了请重新上传！");
				break;
			default:
				break;
		}
	}

	/**
	 * 上传图片设置显示状态
	 *
	 * @param localMediaArrayList
	 * @param type
	 * @param what
	 */
	private void showAdapter(final List<LocalMedia> localMediaArrayList, final String type, final int what) {
		// Replaces the item at the index that getIndexOf returns for "3" with the processed one at
		// the same index, then sends the given message code to refresh.
		final int index = getIndexOf(localMediaArrayList, "3");
		mVideoProcessThread.getFileList(new VideoProcessThread.VideoListCallBack() {
			@Override
			public void onComplete(List<LocalMedia> objects) {
				localMediaArrayList.set(index, objects.get(index));
				myHandler.sendEmptyMessage(what);
			}
		}, localMediaArrayList, type);
	}


	@Override
	public void onDelet(int position) {
		// Removes by the adapter position, which matches the attachmentList index because the
		// adapter shows that same list.
		attachmentList.remove(position);
		unitAttAdapter.notifyDataSetChanged();
	}

	@Override
	public void onAddPhoto(int type) {
		// The type argument is ignored; every add goes to attachmentList.
		addPhoto(attachmentList);
	}


	@Override
	public void onPerView(final List<LocalMedia> dataDescribeList, int posion) {
		try {
			perView(dataDescribeList, posion);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onChooseSuc(String date, String tag) {

	}

	@Override
	public String getFragmentName() {
		return "SenseEvaluationFragment";
	}

	@Override
	public int getLayoutId() {
		return R.layout.sense_evaluation_fragment;
	}


	protected void lazyLoad() {
		// Without a department evaluation it returns before either attachment adapter is created.
		if (isnull())
			return;
		DeptEvaluateVo bean1 = bean.getDeptEvaluate();
		// 附件
		unitAttAdapter = new ImagWithAddAdapter(getActivity(), attachmentList, this);
		unitUpload.setAdapter(unitAttAdapter);
		// Attachments stay editable only up to superState 5, the same limit at which initView
		// makes the second part read-only.
		unitAttAdapter.setEnable(AbStrUtil.getNotNullInt(bean.getSuperState()) <= 5);
		unitUpload.setAdapter(unitAttAdapter);

		// 评价附件
		adapter = new ImagWithAddAdapter(getActivity(), bean1.getAttachmentList(), this);
		adapter.setEnable(false);
		mygridviewUploadAttachments.setAdapter(adapter);

	}


	private boolean isnull() {
		if (bean == null || bean.getDeptEvaluate() == null) {
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_close) {
			// When signing is required and no signature is set, submit starts signing and returns;
			// the user presses submit again after signing.
			if (settingsBean.getSuperState6() == 1 && AbStrUtil.isEmpty(bean.getEvaluateSignature())) {
				startSign();
				return;
			}
			String ygRemake = etReasonYg.getText().toString();
			// Marks the entry as type 2 with the entry id as pdcaResultId, and strips non-breaking
			// spaces from the remark.
			bean.setEvaluateType(2);
			bean.setPdcaResultId(bean.getId());
			bean.setEvaluateRemark(ygRemake.replaceAll("\u00A0",""));
			bean.setOperName(tools.getValue("name"));
			// 附件图片
			bean.setAttachmentList(attachmentList);
			showprocessdialog();
			// The request runs off the main thread with this fragment as the callback, so the
			// reply arrives in onRequestSucesss.
			ThreadPoolUtil.getInstant().execute(() -> ProblemSeverXhUtils.getInstace().addPdcaFlow(bean, SenseEvaluationFragment.this));
		}
	}


	@Override
	public void dataRecording(String path, long time) {
		// A finished recording becomes an attachment and is shown at once.
		LocalMedia localMedia = recordingData(path, time);
		attachmentList.add(localMedia);
		unitAttAdapter.notifyDataSetChanged();
	}


}
