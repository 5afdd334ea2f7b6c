/*
 * Lists prior pickup locations, one row per PickPriorModel, showing its region text and an icon
 * loaded from location_icon. One ImageLoader, created with the adapter, serves every row.
 */
package com.sydeza.mtaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydeza.mtaxi.R;
import com.sydeza.mtaxi.model.PickPriorModel;
import com.sydeza.mtaxi.utils.ImageLoader;

import java.util.ArrayList;

public class PickPriorAdapter extends ArrayAdapter<PickPriorModel> {
	private final Context context;
	private final ArrayList<PickPriorModel> values;
    ImageLoader imgLoader;
	public PickPriorAdapter(Context context,
			ArrayList<PickPriorModel> values) {
		super(context, R.layout.pick_prior_row, values);
		this.context = context;
		this.values = values;
		
		// Shared by all rows instead of being created per getView call.
		imgLoader=new ImageLoader(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater
				.inflate(R.layout.pick_prior_row, parent, false);
		PickPriorModel model = new PickPriorModel();
		model = values.get(position);
		TextView city_name = (TextView) rowView.findViewById(R.id.pr_tv);
		city_name.setText(model.region);
		
		// image of location
		try{
		   ImageView business_logo = (ImageView) rowView.findViewById(R.id.p_iv);
		    // Passed to DisplayImage along with the URL and target view.
		    int loader = R.drawable.time;
			
			String image_url=model.location_icon;
			System.out.println("Check on for ImageView Prior location  url "+image_url);
		   
	       imgLoader.DisplayImage(image_url, loader, business_logo);
	    
	       System.out.println("Check on for ImageView Prior location  url111111111111");
		}catch(Exception e){
			e.printStackTrace();
		}
		return rowView;
	}
}
