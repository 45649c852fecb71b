package com.dravolin.downloadallfiles.model;

/**
 * One file entry shown by FilesAdapter: its name, URL, type ("Image" for pictures) and whether
 * it is selected.
 */
public class FilesModel {

	private final String name;
	private final String url;
	private final String fileType;
	/**
	 * Starts false for every new entry, and is the only field that can change once the entry is
	 * built.
	 */
	private boolean selected;

	public FilesModel(String name, String url, String fileType) {
		this.name = name;
		this.url = url;
		this.fileType = fileType;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public String getFileType() {
		return fileType;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
