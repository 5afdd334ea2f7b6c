/*
 * Builds one list row per outstation car category. Each row shows the category name, the price,
 * optional extra text and an image whose URL is built from the category id and extension. The
 * select button calls bookCab on the host with the category id and the first fare id. The details
 * button packs the row's data into a CarDetailModel and starts CarDetailActivity for a result,
 * adding the image bitmap when it can get one. Both click handlers cast the context to Outstation,
 * so the adapter only works inside that activity.
 */
package com.sydeza.mtaxi.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sydeza.mtaxi.CarDetailActivity;
import com.sydeza.mtaxi.Outstation;
import com.sydeza.mtaxi.R;
import com.sydeza.mtaxi.model.CarDetailModel;
import com.sydeza.mtaxi.model.OutstationModel;
import com.sydeza.mtaxi.utils.CustomImageView;
import com.sydeza.mtaxi.utils.ImageLoader;
import com.sydeza.mtaxi.utils.StaticVars;

import java.util.ArrayList;

public class OutstationArrayAdapter extends ArrayAdapter<OutstationModel> 
{
	private final Context context;
	private final ArrayList<OutstationModel> values;
	/**
	 * Gets one entry on every getView call, including repeat draws of the same position, and
	 * nothing here removes entries.
	 */
	ArrayList<CustomImageView> customImageList;
	ImageLoader imgLoader;

	public OutstationArrayAdapter(Context context, ArrayList<OutstationModel> values) 
	{
		super(context, R.layout.search_option_row, values);
		this.context = context;
		this.values = values;
		customImageList = new ArrayList<CustomImageView>();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is ignored, so every call inflates a new row.
		final View rowView = inflater.inflate(R.layout.search_option_row,
				parent, false);
		
		final OutstationModel asm = values.get(position);
		
		TextView car_cat = (TextView) rowView.findViewById(R.id.category_name);
		TextView car_price = (TextView) rowView.findViewById(R.id.price);
		TextView car_rest = (TextView) rowView.findViewById(R.id.description);
		TextView select = (TextView) rowView.findViewById(R.id.select);
		TextView detail = (TextView) rowView.findViewById(R.id.details);
		
		car_cat.setText(asm.car_category_name);
		car_price.setText(asm.car_price);
		// extra must not be null. For example, an extra of "AC" shows "( AC )", while a blank
		// extra hides the description view.
		if(!asm.extra.trim().equals("")){
			car_rest.setText("("+" "+asm.extra+" "+")");
		}else{
			car_rest.setText("");
			car_rest.setVisibility(View.GONE);
		}
		
		final String catId = asm.car_category_id;
		// Only the first fare chart entry is used, and an empty fare_chart throws here.
		final String fareId = asm.fare_chart.get(0).fareId;

		final CustomImageView img = (CustomImageView) rowView.findViewById(R.id.category_image);
		img.setId(position);
		// The normal and selected URLs are identical: IMAGE_URL + id + "/" + id + "." + extension,
		// so id "5" with "png" ends in "5/5.png".
		img.normalImage = StaticVars.IMAGE_URL+catId+"/"+catId+"."+asm.category_extension;
		img.selectedImage = StaticVars.IMAGE_URL+catId+"/"+catId+"."+asm.category_extension;
		img.categoryId = catId;
		customImageList.add(img);
		// Each call replaces the field with a new loader for this row's image.
		imgLoader=new ImageLoader(context);
		imgLoader.DisplayImage(img.selectedImage,0,img);
		
		select.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((Outstation)context).bookCab(catId, fareId);
			}
		});
		
		detail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CarDetailModel model = new CarDetailModel();
				model.setCategoryName(asm.car_category_name);
				model.setMaxPeople(asm.max);
				model.setFareChart(asm.fare_chart);
				model.setSimilarCars(asm.models);
				model.setMaxLuggage(asm.max_luggage);
				model.setCategoryId(catId);
				model.setFareId(fareId);
				Intent in = new Intent(context, CarDetailActivity.class);
				in.putExtra("details", model);
				// The cast throws if the drawable is not a BitmapDrawable. The exception is
				// printed and the activity still starts, just without the "image" extra.
				try{
					if(img!=null)
						in.putExtra("image", ((BitmapDrawable)(img.getDrawable())).getBitmap());
				}catch (Exception e) {
					e.printStackTrace();
				}
				((Outstation)context).startActivityForResult(in,0);
			}
		});
		return rowView;
	}
}
