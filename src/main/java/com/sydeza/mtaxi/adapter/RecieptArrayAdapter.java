/*
 * Turns each ReceiptModel into a two-column receipt line. Titles "tax" and "extra_adon" become
 * bold, underlined section headers with an empty second column. Rows titled "promocode" keep the
 * layout's inflated text. Other rows show the title and either currency plus value or a zero or
 * promocode entry.
 */
package com.sydeza.mtaxi.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.sydeza.mtaxi.R;
import com.sydeza.mtaxi.model.ReceiptModel;
import com.sydeza.mtaxi.utils.NativeAlertDialog;

import java.util.ArrayList;

public class RecieptArrayAdapter extends ArrayAdapter<ReceiptModel> {
	private final Activity context;
	private final ArrayList<ReceiptModel> values;

	private boolean isTaxAvailable = false, isAdonAvailable = false;

	public RecieptArrayAdapter(Activity context, ArrayList<ReceiptModel> values) {
		super(context, R.layout.reciept_row, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.reciept_row, parent, false);

		final ReceiptModel model = values.get(position);
		if(model.equals(null)){
			Toast.makeText(getContext(),"Empty ", Toast.LENGTH_LONG).show();
		}
		
		
		Log.e("Promotion::", model.title + "");
		
		TextView first = (TextView) rowView.findViewById(R.id.r_first);
		TextView second = (TextView) rowView.findViewById(R.id.r_second);

		// Titles are trimmed and compared without case, so " TAX " also becomes the Tax header.
		if (model.title.trim().equalsIgnoreCase("tax")) {
			first.setText(Html.fromHtml("<b>Tax :</b>"));
			first.setPaintFlags(first.getPaintFlags()
					| Paint.UNDERLINE_TEXT_FLAG);
			second.setText("");

		} else if (model.title.trim().equalsIgnoreCase("extra_adon")) {
			first.setText(Html.fromHtml("<b>Add-On :</b>"));
			first.setPaintFlags(first.getPaintFlags()
					| Paint.UNDERLINE_TEXT_FLAG);
			second.setText("");
		} else {
			// Both text views are left exactly as inflated for this title.
			if (model.title.trim().equalsIgnoreCase("promocode")) {
				
			} else {
				try {
					first.setText(model.title);
							
					// A null value is checked first, so it takes the zero or promocode branch.
					if (model.value != null && !model.value.equalsIgnoreCase("") && !model.value.equalsIgnoreCase("0") &&
							model.value != "0") {
						// For example, currency "INR" and value "120" give "INR 120".
						second.setText(model.currency + " " + model.value);
					}else{
					   // Reached for a null, empty or "0" value. A null type throws here, and the
					   // catch leaves the second column as inflated.
					   if(model.type.equalsIgnoreCase("promocode")) {
				            second.setText("Detail");
				            second.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									 // Reads the text stored under "description" in the
									 // "promodescription" preferences at tap time, or an empty
									 // string if none is stored.
									 String description = context.getSharedPreferences("promodescription", Context.MODE_PRIVATE).getString("description", "");
									NativeAlertDialog descriptionDialoge = new NativeAlertDialog();
									descriptionDialoge.showAlertDialogueDetail(context,"Promocode Detail", model.title,description);
								}
							});
	 				}else
	 					 second.setText(model.currency + " 0");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return rowView;
	}
}
