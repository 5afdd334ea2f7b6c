/*
 * Fills the fare chart table. Each row is inflated fresh and gets alternating dark and light
 * backgrounds. The left cell holds a label chosen from the zone name or the title, and the right
 * cell holds the value.
 */
package com.sydeza.mtaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sydeza.mtaxi.R;
import com.sydeza.mtaxi.model.FareChartModel;

import java.util.ArrayList;

public class FareChartArrayAdapter extends ArrayAdapter<FareChartModel> {
	private final Context context;
	private final ArrayList<FareChartModel> values;

	public FareChartArrayAdapter(Context context, ArrayList<FareChartModel> values) {
		super(context, R.layout.price_chart_main_row, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.price_chart_main_row,
				parent, false);
		FareChartModel fareChartModel = new FareChartModel();
		fareChartModel = values.get(position);
		
		// Even positions (0, 2, 4…) get taxi_list_dark and odd ones get taxi_list_light, giving a
		// striped table.
		if(position % 2 ==0){
			rowView.setBackgroundColor(context.getResources().getColor(R.color.taxi_list_dark));
		} else {
			rowView.setBackgroundColor(context.getResources().getColor(R.color.taxi_list_light));
		}

		TextView text_one = (TextView) rowView.findViewById(R.id.tv_one);
		TextView text_two = (TextView) rowView.findViewById(R.id.tv_two);
		// Label precedence: a non-empty zoneName wins. Otherwise a title that starts with "100"
		// after trimming is shown as "Fare", and any other title is shown as is. Example: zoneName
		// "" and title " 100 x" give "Fare".
		if(!fareChartModel.zoneName.equalsIgnoreCase("")){
			text_one.setText(fareChartModel.zoneName);
		} else if(fareChartModel.title.trim().startsWith("100")){
			text_one.setText("Fare");
		} else {
			text_one.setText(fareChartModel.title);
		}
		
		text_two.setText(fareChartModel.value);
		return rowView;

	}
}
