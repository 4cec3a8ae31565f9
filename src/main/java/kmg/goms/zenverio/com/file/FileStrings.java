/*
 * Copies R.string values into static fields with the same names, for the texts of the file
 * screens. The values are resource ids, not text, so they must go through Context.getString or a
 * similar call before display.
 */
package kmg.goms.zenverio.com.file;

/**
 * Named string resource ids, each the R constant it stands for.
 */
public final class FileStrings {
    public static final int cancel_collect_toast = R.string.cancel_collect_toast;
    public static final int collect_toast = R.string.collect_toast;
    public static final int confirm = R.string.confirm;
    public static final int default_title = R.string.default_title;
    public static final int delete_toast = R.string.delete_toast;
    public static final int download_progress = R.string.download_progress;
    public static final int downloading = R.string.downloading;
    public static final int excel_type = R.string.excel_type;
    public static final int file_all_directory = R.string.file_all_directory;
    public static final int file_already_collected = R.string.file_already_collected;
    /**
     * FileItemBinder sets either this label or file_collect on the row button, chosen by whether
     * the item's is_collect equals FileModel.yes at bind time.
     */
    public static final int file_cancel_collect = R.string.file_cancel_collect;
    public static final int file_cancel_collect_success = R.string.file_cancel_collect_success;
    public static final int file_collect = R.string.file_collect;
    public static final int file_collect_success = R.string.file_collect_success;
    /**
     * Labels the row delete button, which FileItemBinder shows only when the binder was created
     * with isShowDelete and the list is not in selection mode.
     */
    public static final int file_delete = R.string.file_delete;
    public static final int file_delete_success = R.string.file_delete_success;
    public static final int file_no_data = R.string.file_no_data;
    public static final int file_no_more_data = R.string.file_no_more_data;
    public static final int file_no_selection = R.string.file_no_selection;
    public static final int file_sort_normal = R.string.file_sort_normal;
    public static final int file_sort_reverse = R.string.file_sort_reverse;
    public static final int pdf_type = R.string.pdf_type;
    public static final int permission_denied_message = R.string.permission_denied_message;
    public static final int ppt_type = R.string.ppt_type;
    public static final int search_empty_hint = R.string.search_empty_hint;
    public static final int search_range_default = R.string.search_range_default;
    public static final int search_range_my_collect = R.string.search_range_my_collect;
    public static final int search_range_my_file = R.string.search_range_my_file;
    public static final int word_type = R.string.word_type;
}
