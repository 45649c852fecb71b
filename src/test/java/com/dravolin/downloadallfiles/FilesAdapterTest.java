/*
 * Exercises FilesAdapter in a real ListView over four entries: row binding and icons chosen by URL
 * suffix, checkbox state kept per entry across recycled rows, name and type filters, sorting,
 * select-all, the title color, and pictures loaded from a local HTTP server. names() reads the
 * entries list itself, so every filter and sort check expects the adapter to change that same
 * list, not a copy.
 */
package com.dravolin.downloadallfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.dravolin.downloadallfiles.adapter.FilesAdapter;
import com.dravolin.downloadallfiles.model.FilesModel;
import com.dravolin.downloadallfiles.view.CustomTextView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FilesAdapterTest {

	private Activity activity;
	private ListView listView;
	private ArrayList<FilesModel> entries;
	private FilesAdapter adapter;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		listView = new ListView(activity);
		activity.setContentView(listView);
		// Names are picked to tell results apart: "Zip" is capitalised so it sorts first, and only
		// three names contain "o".
		entries = new ArrayList<FilesModel>(Arrays.asList(
				new FilesModel("report", "http://h/report.pdf", "Document"),
				new FilesModel("Zip", "http://h/app.apk", "Other"),
				new FilesModel("photo", "http://h/photo.png", "Image"),
				new FilesModel("song", "http://h/song.mp3", "Media")));
		adapter = new FilesAdapter(activity, entries, "All");
		listView.setAdapter(adapter);
	}

	/**
	 * Joins the current entries' names with single spaces, giving the adapter's shown order, e.g.
	 * "report Zip photo song" before any filter.
	 */
	private String names() {
		StringBuilder names = new StringBuilder();
		for (FilesModel entry : entries) {
			names.append(entry.getName()).append(' ');
		}
		return names.toString().trim();
	}

	private ImageView icon(View row) {
		return (ImageView) row.findViewById(R.id.imageView1);
	}

	/**
	 * Compares constant states because each getDrawable call gives a new Drawable object, while
	 * drawables from one resource share a constant state.
	 */
	private void assertIcon(int drawableId, View row) {
		assertSame(activity.getDrawable(drawableId).getConstantState(),
				icon(row).getDrawable().getConstantState());
	}

	@Test
	public void rowBindsNameUrlAndIconBySuffix() {
		View row = adapter.getView(0, null, listView);
		assertEquals("report", ((CustomTextView) row.findViewById(R.id.file_item)).getText().toString());
		assertEquals("http://h/report.pdf", ((CustomTextView) row.findViewById(R.id.file_type)).getText().toString());
		assertIcon(R.drawable.pdf, row);

		// Reuses the first row for the apk entry; the icon must change to the zip one.
		assertIcon(R.drawable.zip, adapter.getView(1, row, listView));
	}

	@Test
	public void tickingCheckboxSelectsTheEntryShownAlsoInRecycledRow() {
		View row = adapter.getView(0, null, listView);
		((CheckBox) row.findViewById(R.id.check)).performClick();
		assertTrue(entries.get(0).isSelected());

		// The recycled row now shows entry 3, so its box must show that entry's unticked state,
		// and ticking it must leave entry 0 selected.
		adapter.getView(3, row, listView);
		CheckBox check = (CheckBox) row.findViewById(R.id.check);
		assertFalse(check.isChecked());
		check.performClick();
		assertTrue(entries.get(3).isSelected());
		assertTrue(entries.get(0).isSelected());
	}

	@Test
	public void filterKeepsNamesContainingText() {
		// Matching ignores case: "zi" finds "Zip".
		adapter.filter("zi");
		assertEquals("Zip", names());
		adapter.filter("o");
		assertEquals("report photo song", names());
	}

	@Test
	public void myFilterMatchesLabelsByPrefixAndJoinsSeveral() {
		adapter.myFilter(new String[] { "Images" });
		assertEquals("photo", names());
		// Types are matched as prefixes of labels ("Document" of "Documents"), the null is
		// skipped, and results come grouped in label order: report, song, then Zip.
		adapter.myFilter(new String[] { "Documents", null, "Media", "Other" });
		assertEquals("report song Zip", names());
		adapter.myFilter(new String[] { "All" });
		assertEquals(4, adapter.getCount());
	}

	@Test
	public void sortOrdersShownEntriesByName() {
		adapter.sort();
		// Plain string order puts capital "Zip" before the lowercase names.
		assertEquals("Zip photo report song", names());
	}

	@Test
	public void selectAllSetsOnlyShownEntries() {
		adapter.filter("song");
		adapter.selectAll(true);
		// Widens the list again so the unselected entries can be checked; only the shown "song"
		// was set.
		adapter.myFilter(new String[] { "All" });
		assertTrue(entries.get(3).isSelected());
		assertFalse(entries.get(0).isSelected());
	}

	@Test
	public void customTextViewTakesBlackTitleColor() {
		CustomTextView title = (CustomTextView) adapter.getView(0, null, listView)
				.findViewById(R.id.file_item);
		title.setTitleTextColor();
		// Opaque black as an ARGB int.
		assertEquals(0xff000000, title.getCurrentTextColor());
	}


	@Test
	public void imageRowShowsPictureFromUrlButNotOnceRecycledOrWhenDownloadFails() throws Exception {
		// The bundled pdf icon serves as the picture, so a 48-pixel width proves it was downloaded
		// and decoded.
		final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/pdf.png"));
		// Port 0 lets the system choose a free port, read back below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			boolean found = exchange.getRequestURI().getPath().equals("/photo.png");
			// Length -1 with the 404 sends no body, so the download of gone.png fails.
			exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
			exchange.getResponseBody().write(found ? png : new byte[0]);
			exchange.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			entries.clear();
			entries.add(new FilesModel("photo", base + "/photo.png", "Image"));
			entries.add(new FilesModel("gone", base + "/gone.png", "Image"));
			entries.add(new FilesModel("report", base + "/report.pdf", "Document"));

			// Starts the photo download in this row, then reuses the row for the report entry
			// before the download can land.
			View recycled = adapter.getView(0, null, listView);
			adapter.getView(2, recycled, listView);
			ImageView image = icon(adapter.getView(0, null, listView));
			long end = System.currentTimeMillis() + 10000;
			// Polls up to 10 seconds, draining the main looper so the posted bitmap can reach the
			// view.
			while (!(image.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < end) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(48, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

			ImageView missing = icon(adapter.getView(1, null, listView));
			Drawable before = missing.getDrawable();
			Thread.sleep(1000);
			shadowOf(Looper.getMainLooper()).idle();
			// A failed download must leave the very same drawable in place.
			assertSame(before, missing.getDrawable());
			// The row reused for the report must keep its pdf icon after the photo download ends.
			assertIcon(R.drawable.pdf, recycled);
		} finally {
			server.stop(0);
		}
	}

}
