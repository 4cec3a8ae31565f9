/*
 * Turns comment and praise data into display text for a feed: a joined list of praising users'
 * names, and comment or reply lines whose user names are colored with the bg_title color through
 * ForegroundColorSpan. Every fixed piece of text comes from string resources read through
 * BaseApplication's context, so span offsets are computed from those strings' lengths at run time.
 * Null or empty input gives an empty string or an empty SpannableString, not null.
 */
package com.zenverio.goms.kmg.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiComment;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiPraise;

import java.util.List;

public class CommentFormatter {

    /**
     * Joins up to maxDisplayCount user names with '、'. If every name fits, feel_praise is added
     * after the last one; otherwise praise_num, formatted with the full count, is added and the
     * loop stops. For example, four names with a limit of 3 give A、B、C followed by praise_num(4),
     * and two names give A、B followed by feel_praise. A limit of 0 or less on a non-empty list
     * gives only praise_num.
     */
    public static String buildPraiseNames(List<ModelSuiPaiPraise> praiseList, int maxDisplayCount) {
        if (praiseList == null || praiseList.size() == 0) return "";

        int praiseCount = praiseList.size();
        StringBuffer buffer = new StringBuffer();
        for (int index = 0; index < praiseCount; index++) {
            if (index >= maxDisplayCount) {
                buffer.append(BaseApplication.getContext().getString(R.string.praise_num, praiseCount));
                break;
            }
            buffer.append(praiseList.get(index).getUsername());

            // No separator goes after the last shown name. The suffix goes there only when nothing
            // was cut off; the cut-off case is handled by the next iteration's limit check.
            if (index < praiseCount - 1 && index < maxDisplayCount - 1) {
                buffer.append("、");
            } else if (praiseCount <= maxDisplayCount) {
                buffer.append(BaseApplication.getContext().getString(R.string.feel_praise));
            }
        }
        return buffer.toString();

    }

    /**
     * 构建评论文本内容，带格式
     */
    public static SpannableString buildCommentText(ModelSuiPaiComment comment) {
        if (comment == null) return new SpannableString("");

        SpannableString commentSpan = null;


        // Every branch below colors the author names with this one color.
        int bgTitleColor = BaseApplication.getContext().getResources().getColor(R.color.bg_title);
        // When both names are set, a nonzero p_uid means a reply: username, reply string,
        // p_username, colon and text, with both names colored. A zero p_uid shows a plain comment
        // by username.
        if (!TextUtils.isEmpty(comment.getUsername()) && !TextUtils.isEmpty(comment.getP_username())) {
            if (comment.getP_uid() != 0) { //回复
                StringBuffer buffer = new StringBuffer();
                buffer.append(comment.getUsername()).append(BaseApplication.getContext().getString(R.string.reply)).append(comment.getP_username())
                        .append(BaseApplication.getContext().getString(R.string.colon)).append(FlightDisplayUtils.nullToEmpty(comment.getComment()));
                commentSpan = new SpannableString(buffer.toString());

                commentSpan.setSpan(new ForegroundColorSpan(bgTitleColor), 0, comment.getUsername().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The target name starts right after the author name and the reply string. For
                // example, author "Li" and a reply string of length 2 put the span for "Wang" at 4
                // to 8.
                int start = comment.getUsername().length() + BaseApplication.getContext().getString(R.string.reply).length();
                int end = start + comment.getP_username().length();
                commentSpan.setSpan(new ForegroundColorSpan(bgTitleColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else { //评论
                StringBuffer buffer = new StringBuffer();
                buffer.append(comment.getUsername()).append(BaseApplication.getContext().getString(R.string.colon)).append(FlightDisplayUtils.nullToEmpty(comment.getComment()));
                commentSpan = new SpannableString(buffer.toString());

                commentSpan.setSpan(new ForegroundColorSpan(bgTitleColor), 0, comment.getUsername().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (TextUtils.isEmpty(comment.getUsername())) {
            if (!TextUtils.isEmpty(comment.getP_username())) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(comment.getP_username()).append(BaseApplication.getContext().getString(R.string.colon)).append(FlightDisplayUtils.nullToEmpty(comment.getComment()));
                commentSpan = new SpannableString(buffer.toString());

                commentSpan.setSpan(new ForegroundColorSpan(bgTitleColor), 0, comment.getP_username().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        } else {
            // An author is present but p_username is empty, so this is a plain comment by
            // username.
            StringBuffer buffer = new StringBuffer();
            buffer.append(comment.getUsername()).append(BaseApplication.getContext().getString(R.string.colon)).append(FlightDisplayUtils.nullToEmpty(comment.getComment()));
            commentSpan = new SpannableString(buffer.toString());

            commentSpan.setSpan(new ForegroundColorSpan(bgTitleColor), 0, comment.getUsername().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        return commentSpan == null ? new SpannableString("") : commentSpan;
    }

    /**
     * 构建回复文本内容，带格式
     */
    public static SpannableString buildReplyText(ModelSuiPaiComment comment) {
        if (comment == null) return new SpannableString("");

        SpannableString commentSpan = null;

        int bgTitleColor = BaseApplication.getContext().getResources().getColor(R.color.bg_title);
        // Like the reply case of buildCommentText but without the author's name: the text starts
        // with the reply string, and only p_username is colored, at offsets taken from the reply
        // string's length. Any other comment is shown as its bare text with no spans.
        if (!TextUtils.isEmpty(comment.getUsername()) && !TextUtils.isEmpty(comment.getP_username()) && comment.getP_uid() != 0) { //回复
            StringBuffer buffer = new StringBuffer();
            buffer.append(BaseApplication.getContext().getString(R.string.reply)).append(comment.getP_username())
                    .append(BaseApplication.getContext().getString(R.string.colon)).append(FlightDisplayUtils.nullToEmpty(comment.getComment()));
            commentSpan = new SpannableString(buffer.toString());

            int start = BaseApplication.getContext().getString(R.string.reply).length();
            int end = start + comment.getP_username().length();
            commentSpan.setSpan(new ForegroundColorSpan(bgTitleColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            commentSpan = new SpannableString(FlightDisplayUtils.nullToEmpty(comment.getComment()));
        }

        return commentSpan;

    }


}
