/*
 * Fields are plain copies of R.layout values, read by binders such as DirectoryItemBinder.
 * fragmentAllFileFirst is the one field not named like its resource, fragment_all_file_first.
 */
package kmg.goms.zenverio.com.file;

/**
 * Named layout resource ids, each the R constant it stands for.
 */
public final class FileLayoutIds {
    public static final int activity_file_display = R.layout.activity_file_display;
    public static final int activity_file_search = R.layout.activity_file_search;
    public static final int file_dialog_directory = R.layout.file_dialog_directory;
    public static final int file_fragment_list = R.layout.file_fragment_list;
    public static final int fragmentAllFileFirst = R.layout.fragment_all_file_first;
    public static final int fragment_file_display = R.layout.fragment_file_display;
    public static final int item_directory = R.layout.item_directory;
}
