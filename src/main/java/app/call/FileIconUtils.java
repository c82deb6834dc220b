/*
 * Sets a document icon on an ImageView from the extension found in a path; an empty path or no
 * match leaves the view unchanged.
 */
package app.call;

import android.text.TextUtils;
import android.widget.ImageView;

import app.chat.DrawableIds;

public class FileIconUtils {
    public void setFileIcon(ImageView imageView, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        filePath = filePath.toLowerCase();
        // Matching is a substring test on the lowercased path, and the first match wins: "A.PDF"
        // matches ".pdf", and "sheet.xlsx" matches ".xls".
        if (filePath.contains(".pdf")) {
            imageView.setImageResource(DrawableIds.ic_pdf);
        } else if (filePath.contains(".doc")) {
            imageView.setImageResource(DrawableIds.ic_doc);
        } else if (filePath.contains(".docx")) {
            imageView.setImageResource(DrawableIds.ic_docx);
        } else if (filePath.contains(".txt")) {
            imageView.setImageResource(DrawableIds.ic_txt);
        } else if (filePath.contains(".xls")) {
            imageView.setImageResource(DrawableIds.ic_xls);
        } else if (filePath.contains(".ppt")) {
            imageView.setImageResource(DrawableIds.ic_ppt);
        } else if (filePath.contains(".zip")) {
            imageView.setImageResource(DrawableIds.ic_zip);
        } else if (filePath.contains(".rar")) {
            imageView.setImageResource(DrawableIds.ic_rar);
        }
    }
}
