/*
 * Supplies the rows of a file list. Each row shows one entry's name and URL, a selection check
 * box, and an icon: either a picture loaded from the URL or a fixed drawable picked by URL suffix.
 * The adapter keeps two lists: the one handed to the superclass, which is what is shown, and a
 * copy of all entries taken at construction. Search and category filtering clear the shown list
 * and refill it from that copy, while sorting and select-all work on the shown list in place. Each
 * of these ends with notifyDataSetChanged so the list redraws.
 */
package com.dravolin.downloadallfiles.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.dravolin.downloadallfiles.R;
import com.dravolin.downloadallfiles.model.FilesModel;
import com.dravolin.downloadallfiles.util.ImageLoader;
import com.dravolin.downloadallfiles.view.CustomTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;

public class FilesAdapter extends ArrayAdapter<FilesModel> {

	private final Activity context;

	private String[] imageType = { ".png", ".jpeg", ".jpg", ".gif", ".svg" };
	private String[] mediaType = { ".mp3", ".aac", ".wav", ".wma", ".webm",
			".mkv", ".flv", ".avi", ".mp4", ".3gp", ".mpg", ".mpeg" };
	private String[] documentType = { ".pdf", ".doc", ".xls" };
	private String[] otherType = { ".zip", ".exe", ".apk" };

	private final ArrayList<FilesModel> list;
	/**
	 * Snapshot of the entries taken in the constructor. Filters read only from here, so entries
	 * dropped from the shown list can come back on a later filter.
	 */
	private final ArrayList<FilesModel> allEntries;
	public ImageLoader imageLoader;

	public FilesAdapter(Activity context, ArrayList<FilesModel> objects,
			String fileType) {
		super(context, R.layout.list_item, objects);

		this.context = context;
		this.list = objects;

		allEntries = new ArrayList<FilesModel>();
		allEntries.addAll(objects);

		imageLoader = new ImageLoader(context);

	}

	static class ViewHolder {

		protected CustomTextView fileTitle;
		protected CustomTextView fileType;
		protected ImageView image;
		protected CheckBox checkbox;

	}

	@Override
	@SuppressLint({ "ViewHolder", "InflateParams", "ViewTag" })
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		final ViewHolder viewHolder;

		if (convertView == null) {
			LayoutInflater inflator = context.getLayoutInflater();
			view = inflator.inflate(R.layout.list_item, null);

			viewHolder = new ViewHolder();
			viewHolder.fileTitle = view
					.findViewById(R.id.file_item);
			viewHolder.fileType = view
					.findViewById(R.id.file_type);
			viewHolder.image = view.findViewById(R.id.imageView1);
			viewHolder.checkbox = view.findViewById(R.id.check);
			viewHolder.checkbox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							int taggedPosition = (Integer) buttonView.getTag();

							list.get(taggedPosition).setSelected(
									buttonView.isChecked());
						}
					});

			view.setTag(viewHolder);
			view.setTag(R.id.file_item, viewHolder.fileTitle);
			view.setTag(R.id.check, viewHolder.checkbox);

		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}

		// The tag must be updated before setChecked. On a recycled row, setChecked can fire the
		// listener, which reads this tag, so a stale position would write the new row's state into
		// another entry's model.
		viewHolder.checkbox.setTag(position);
		viewHolder.checkbox.setChecked(list.get(position).isSelected());
		viewHolder.fileTitle.setText(list.get(position).getName());
		viewHolder.fileType.setText(list.get(position).getUrl());

		// Entries typed as "Image" get their picture loaded from the URL. All others get a
		// drawable chosen by URL suffix, and a suffix with no branch, such as ".exe", falls
		// through to the zip icon.
		if (list.get(position).getFileType().equals("Image")) {

			imageLoader.DisplayImage(list.get(position).getUrl(),
					viewHolder.image);

		} else {

			if (list.get(position).getUrl().endsWith(".html")) {
				viewHolder.image.setImageResource(R.drawable.html);

			} else if (list.get(position).getUrl().endsWith(".mp3")) {

				viewHolder.image.setImageResource(R.drawable.mp3);

			} else if (list.get(position).getUrl().endsWith(".mp4")) {

				viewHolder.image.setImageResource(R.drawable.mp4);

			} else if (list.get(position).getUrl().endsWith(".doc")) {

				viewHolder.image.setImageResource(R.drawable.doc);

			} else if (list.get(position).getUrl().endsWith(".pdf")) {

				viewHolder.image.setImageResource(R.drawable.pdf);

			} else {

				viewHolder.image.setImageResource(R.drawable.zip);

			}
		}

		return view;
	}

	@SuppressLint("DefaultLocale")
	public void filter(String charText) {
		list.clear();
		for (FilesModel wa : allEntries) {
			// Only the name is lowercased, so charText must already be lowercase to match: "Song"
			// never matches a name "song.mp3", but "song" does.
			if (wa.getName().toLowerCase().contains(charText)) {
				list.add(wa);
			}
		}

		notifyDataSetChanged();
	}

	// Filters the list by the selected file categories
	public void myFilter(String[] categories) {

		list.clear();

		// Each category adds its matches in turn, and null entries are skipped. With {"Image",
		// "Media"}, the images come first and then the media files, each group in snapshot order.
		// A category starting with none of the known prefixes adds nothing.
		for (int i = 0; i < categories.length; i++) {

			if (categories[i] != null && (categories[i].startsWith("All"))) {

				for (FilesModel wa : allEntries) {
					list.add(wa);
				}

			} else if (categories[i] != null && categories[i].startsWith("Image")) {

				for (FilesModel wa : allEntries) {

					if (wa.getFileType().equals("Image")) {

						list.add(wa);

					}
				}

			} else if (categories[i] != null && categories[i].startsWith("Media")) {
				for (FilesModel wa : allEntries) {

					if (isPreferedFileType(mediaType, wa.getUrl())) {

						list.add(wa);

					}
				}

			} else if ((categories[i] != null)
					&& categories[i].startsWith("Document")) {
				for (FilesModel wa : allEntries) {
					if (isPreferedFileType(documentType, wa.getUrl())) {

						list.add(wa);

					}
				}

			} else if ((categories[i] != null) && categories[i].startsWith("Html")) {
				for (FilesModel wa : allEntries) {
					if (wa.getUrl().endsWith(".html")) {

						list.add(wa);

					}
				}

			} else if ((categories[i] != null) && categories[i].startsWith("Other")) {
				for (FilesModel wa : allEntries) {
					if (isPreferedFileType(otherType, wa.getUrl())) {

						list.add(wa);

					}
				}

			}
		}

		// An entry matched by several categories, such as All and Image, is shown once.
		LinkedHashSet<FilesModel> matched = new LinkedHashSet<FilesModel>(list);
		list.clear();
		list.addAll(matched);

		notifyDataSetChanged();

	}

	public void sort() {

		// String.compareTo is case-sensitive, so "Zeta" sorts before "alpha". Only the shown list
		// is reordered, and a later filter restores snapshot order.
		Collections.sort(list, new Comparator<FilesModel>() {

			@Override
			public int compare(FilesModel entry1, FilesModel entry2) {
				return entry1.getName().compareTo(entry2.getName());
			}
		});
		notifyDataSetChanged();

	}

	public void selectAll(boolean value) {
		// Only the entries currently shown are changed; entries hidden by a filter keep their
		// selection.
		for (FilesModel model : list) {
			model.setSelected(value);
		}
		notifyDataSetChanged();

	}

	public boolean isPreferedFileType(String[] fileTypes, String fileName) {
		boolean finder = false;
		for (String s : fileTypes) {
			// The suffix match is case-sensitive, so "photo.PDF" does not match ".pdf". The loop
			// stops at the first suffix that matches.
			if (fileName.endsWith(s)) {
				finder = true;
				break;
			}

		}
		return finder;
	}

}
