/*
 * Shows every file of one asset folder in a four-column grid on a black or white background. A
 * tapped image is reported to the hosting activity as an Emoji. The folder and background come
 * through the argument bundle built by newInstance, so they survive the fragment being recreated.
 */
package com.syrazo.family;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.IOException;

public class EmojiSetFragment extends Fragment {

	public interface OnEmojiSelectedListener {
		void onEmojiSelected(Emoji emoji);
	}

	private static final String ARG_FOLDER = "folder";
	private static final String ARG_BLACK_BG = "black_bg";

	static EmojiSetFragment newInstance(String folder, boolean blackBackground) {
		Bundle args = new Bundle();
		args.putString(ARG_FOLDER, folder);
		args.putBoolean(ARG_BLACK_BG, blackBackground);
		EmojiSetFragment fragment = new EmojiSetFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final String folder = getArguments().getString(ARG_FOLDER);
		// Starts empty, so a folder that cannot be listed gives an empty grid.
		String[] files = {};
		try {
			files = getActivity().getAssets().list(folder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		GridView grid = new GridView(getActivity());
		grid.setNumColumns(4);
		grid.setBackgroundColor(getArguments().getBoolean(ARG_BLACK_BG) ? Color.BLACK
				: Color.WHITE);
		// Resource id 0 is passed because getView builds its own ImageView and never inflates a
		// layout.
		grid.setAdapter(new ArrayAdapter<String>(getActivity(), 0, files) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled cells are reused. If a load fails, the recycled view keeps the bitmap
				// it showed before.
				ImageView image = convertView != null ? (ImageView) convertView : new ImageView(getContext());
				try {
					image.setImageBitmap(Emoji2Share.loadBitmap(getContext(), folder, getItem(position)));
				} catch (IOException e) {
					e.printStackTrace();
				}
				return image;
			}
		});
		// The hosting activity must implement OnEmojiSelectedListener, or the cast throws
		// ClassCastException on a tap.
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((OnEmojiSelectedListener) getActivity()).onEmojiSelected(new Emoji(folder,
						(String) parent.getItemAtPosition(position)));
			}
		});
		return grid;
	}

}
