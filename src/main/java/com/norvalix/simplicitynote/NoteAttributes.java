package com.norvalix.simplicitynote;

import java.util.Comparator;
import java.util.Date;

/**
 * One note: its text, its folder, its created and modified dates and its flags. Notes live in
 * MainActivity.notes, and their index there is the index under which they are stored.
 */
public class NoteAttributes {

    private String title;
    private String content;
    private String folder;
    private Date date;
    private Date modifiedDate;
    private boolean isPinned;
    private boolean isArchived;
    private boolean isTrash;
    private boolean isReaderMode;

    public NoteAttributes(String title, String content, String folder, Date date, Date modifiedDate,
                          boolean isPinned, boolean isArchived, boolean isTrash, boolean isReaderMode) {
        this.title = title;
        this.content = content;
        this.folder = folder;
        this.date = date;
        this.modifiedDate = modifiedDate;
        this.isPinned = isPinned;
        this.isArchived = isArchived;
        this.isTrash = isTrash;
        this.isReaderMode = isReaderMode;
    }

    /**
     * Orders notes by MainActivity.sortType ("title", "createdDate" or "modifiedDate"), in
     * MainActivity.sortOrder: "ascending", or else the reverse. Both are read at each comparison,
     * so a new choice applies at the next sort.
     */
    public static Comparator<NoteAttributes> sort = new Comparator<NoteAttributes>() {
        @Override
        public int compare(NoteAttributes first, NoteAttributes second) {
            int result;
            switch (MainActivity.sortType) {
                case "title":
                    result = first.getTitle().compareToIgnoreCase(second.getTitle());
                    break;
                case "createdDate":
                    result = first.getDate().compareTo(second.getDate());
                    break;
                default:
                    result = first.getModifiedDate().compareTo(second.getModifiedDate());
                    break;
            }
            if (MainActivity.sortOrder.equals("ascending")) return result;
            else return -result;
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    //The created date
    public Date getDate() {
        return date;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public boolean getIsPinned() {
        return isPinned;
    }

    public void setIsPinned(boolean isPinned) {
        this.isPinned = isPinned;
    }

    public boolean getIsArchived() {
        return isArchived;
    }

    public void setIsArchived(boolean isArchived) {
        this.isArchived = isArchived;
    }

    public boolean getIsTrash() {
        return isTrash;
    }

    public void setIsTrash(boolean isTrash) {
        this.isTrash = isTrash;
    }

    public boolean getIsReaderMode() {
        return isReaderMode;
    }

    public void setIsReaderMode(boolean isReaderMode) {
        this.isReaderMode = isReaderMode;
    }
}
