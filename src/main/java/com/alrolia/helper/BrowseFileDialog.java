/*
 * The constructor binds the list to names and opens external storage. Each tap either re-lists
 * through open, which rewrites dir and names together, or stores the pick in EmbJobApplyNow's
 * static fields and closes the dialog. Because dir always holds the folder that names lists, each
 * tap is resolved against it.
 */
package com.alrolia.helper;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.embassy.information.EmbJobApplyNow;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lets the user walk the file system from external storage and pick a CV file. Folders end in
 * "/" and ".." goes up. The chosen file goes into EmbJobApplyNow.filePath and fileName.
 */
public class BrowseFileDialog extends Dialog {

	private final Context context;
	private final ArrayList<String> names = new ArrayList<String>();
	private final ArrayAdapter<String> adapter;
	private File dir;

	public BrowseFileDialog(Context context, EmbassyMainView instance, int theme) {
		super(context, theme);
		this.context = context;
		setTitle("Select your CV");
		ListView list = new ListView(context);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String name = names.get(position);
				if (name.equals("..")) {
					open(dir.getParentFile());
				} else if (name.endsWith("/")) {
					// The trailing slash is stripped before joining, so a "Docs/" entry opens
					// dir/Docs.
					open(new File(dir, name.substring(0, name.length() - 1)));
				} else {
					// filePath holds only the folder; the file's name is kept separately in
					// fileName.
					EmbJobApplyNow.filePath = dir.getAbsolutePath();
					EmbJobApplyNow.fileName = name;
					FunctionHelper.showToast("Attached: " + name, BrowseFileDialog.this.context);
					dismiss();
				}
			}
		});
		setContentView(list);
		open(Environment.getExternalStorageDirectory());
	}

	/** Lists dir: ".." first (unless at the root), then folders, then files, each by name. */
	private void open(File folder) {
		dir = folder;
		names.clear();
		// The file-system root has no parent, so no ".." entry is offered there.
		if (dir.getParentFile() != null)
			names.add("..");
		// listFiles returns null for a folder that cannot be read, and then only ".." is listed.
		File[] files = dir.listFiles();
		if (files != null) {
			ArrayList<String> folders = new ArrayList<String>();
			ArrayList<String> plain = new ArrayList<String>();
			for (File f : files) {
				if (f.isDirectory())
					folders.add(f.getName() + "/");
				else
					plain.add(f.getName());
			}
			String[] sortedFolders = folders.toArray(new String[0]);
			String[] sortedFiles = plain.toArray(new String[0]);
			Arrays.sort(sortedFolders, String.CASE_INSENSITIVE_ORDER);
			Arrays.sort(sortedFiles, String.CASE_INSENSITIVE_ORDER);
			names.addAll(Arrays.asList(sortedFolders));
			names.addAll(Arrays.asList(sortedFiles));
		}
		// The adapter reads names directly, so it is notified only after the list has been
		// rebuilt.
		adapter.notifyDataSetChanged();
	}
}
