package com.zenbevia.work.checklist.util;

import android.content.Context;
import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Renders the list tags that Html leaves out: each list item starts on its own line with a bullet.
 */
public class MyTagHandler implements Html.TagHandler {
    public MyTagHandler(Context context) {
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if ("li".equalsIgnoreCase(tag)) {
            if (opening) {
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') output.append("\n");
                output.append("• ");
            }
        } else if ("ul".equalsIgnoreCase(tag) || "ol".equalsIgnoreCase(tag)) {
            if (!opening && output.length() > 0 && output.charAt(output.length() - 1) != '\n') output.append("\n");
        }
    }
}
