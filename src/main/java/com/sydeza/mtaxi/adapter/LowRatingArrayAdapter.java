/*
 * Shows low-rating reasons as selectable rows with a title and a photo loaded through ImageLoader.
 * addId holds the ids of the rows the user has toggled on. Each bind colours its row blue when its
 * id is in addId and grey otherwise. A click listener adds or removes that id and recolours the
 * row. Because selection lives in addId rather than in the views, recycled rows show the right
 * state.
 */
package com.sydeza.mtaxi.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydeza.mtaxi.R;
import com.sydeza.mtaxi.model.LowRatingModel;
import com.sydeza.mtaxi.utils.ImageLoader;

import java.util.ArrayList;

public class LowRatingArrayAdapter extends ArrayAdapter<LowRatingModel> {
	private final Context context;
	private final ArrayList<LowRatingModel> values;

	// create ArrayList for hold value of ID 
	public ArrayList<String> addId;

	ImageLoader imgLoader;

	public LowRatingArrayAdapter(Context context, ArrayList<LowRatingModel> values) {
		super(context, R.layout.low_rating_row, values);
		this.context = context;
		this.values = values;
		imgLoader = new ImageLoader(context);

		// With notify-on-change on, ArrayAdapter's own add, insert, remove and clear calls refresh
		// the list by themselves.
		setNotifyOnChange(true);
		addId = new ArrayList<String >();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Both branches bind the same way. The first inflates when convertView is null, and the
		// second rebinds a recycled view, so they must be kept in step.
		View v = convertView;
		final LowRatingModel lowRatingModel = values.get(position);

		if (v == null) {
			Log.d("adapter",
					"============================= Check on for array adapter =========================="
							+ position);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.low_rating_row, parent,
					false);

			if(lowRatingModel.equals(null)){
				Toast.makeText(getContext(), "Empty ", Toast.LENGTH_LONG).show();
			}

			TextView tv = (TextView) v.findViewById(R.id.rl_tv);
			ImageView iv = (ImageView) v.findViewById(R.id.rl_iv);


			final LinearLayout ll = (LinearLayout) v.findViewById(R.id.low_rating);
			// The colour comes from addId and not from the view, so a row scrolled back into view
			// shows its saved selection.
			ll.setBackgroundResource(addId.contains(lowRatingModel.id) ? R.color.taxi_blue : R.color.grey);
			tv.setText(lowRatingModel.reason_title);

			int loader = R.drawable.image;
			String image_url = lowRatingModel.photo;
			imgLoader.DisplayImage(image_url, loader, iv);


			// this line of code add value in array list when click on particular row  
			final String id =lowRatingModel.id;


			ll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Toast.makeText(getContext(), " "+id, Toast.LENGTH_SHORT).show();	
					// Toggle: a second click on a selected row removes its id and turns the row
					// grey again. remove(Object) drops the single stored copy.
					if(addId.contains(id)){

						addId.remove(id);
						ll.setBackgroundResource(R.color.grey);
					}else{
						addId.add(id);
						ll.setBackgroundResource(R.color.taxi_blue);
					}

					System.out.println("========== Check for array list of ID ========== "+addId.toString());
				}

			});

		}else{
			System.out.println("================second time====");

			if(lowRatingModel.equals(null)){
				Toast.makeText(getContext(), "Empty ", Toast.LENGTH_LONG).show();
			}
			TextView tv = (TextView) v.findViewById(R.id.rl_tv);
			ImageView iv = (ImageView) v.findViewById(R.id.rl_iv);
			final LinearLayout ll = (LinearLayout) v.findViewById(R.id.low_rating);

			final String id =lowRatingModel.id;
			// A recycled view may have belonged to another position, so its background is
			// recalculated from this position's id.
			ll.setBackgroundResource(addId.contains(id) ? R.color.taxi_blue : R.color.grey);

			tv.setText(lowRatingModel.reason_title);

			int loader = R.drawable.image;
			String image_url = lowRatingModel.photo;
			imgLoader.DisplayImage(image_url, loader, iv);

			// Replaces the listener left from the view's previous position, so the click toggles
			// the id of the row now shown rather than the old one.
			ll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Toast.makeText(getContext(), " "+id, Toast.LENGTH_SHORT).show();	
					if(addId.contains(id)){

						addId.remove(id);
						ll.setBackgroundResource(R.color.grey);
					}else{
						addId.add(id);
						ll.setBackgroundResource(R.color.taxi_blue);
					}

					System.out.println("========== Check for array list of ID ========== "+addId.toString());
				}

			});

		}
		return v;



	}
}
