/*
 * Lists the user's payment wallets with a name, a logo, an active or warning tick and a default
 * label. Tapping a wallet's name or logo routes by state: cash does nothing; an inactive wallet
 * opens PaymentGateway; an active wallet for which Utils.checkAccessTokenExpiry returns true opens
 * AddMoney. Any other active wallet gets a dialog showing the expired-wallet message, whose OK
 * button opens PaymentGateway. Tapping "Make Default" runs ChooseDefaultPGTask with the wallet
 * code. Rows are recycled through a ViewHolder, so every getView call must reset each view it may
 * have changed before.
 */
package com.sydeza.mtaxi.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydeza.mtaxi.AddMoney;
import com.sydeza.mtaxi.AsyncTask.ChooseDefaultPGTask;
import com.sydeza.mtaxi.PaymentGateway;
import com.sydeza.mtaxi.R;
import com.sydeza.mtaxi.model.PaymentCompanyWiseModel;
import com.sydeza.mtaxi.utils.Utils;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.util.List;

public class PaymentOptionsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Read on every getCount, getItem and click, so changes to this list show up on the next
	 * redraw.
	 */
	List<PaymentCompanyWiseModel> listPaymentOptions;

	public PaymentOptionsAdapter(Context context,
			List<PaymentCompanyWiseModel> listPaymentOptions) {
		this.context = context;
		this.listPaymentOptions = listPaymentOptions;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return listPaymentOptions.size();
	}

	@Override
	public PaymentCompanyWiseModel getItem(int position) {
		return listPaymentOptions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a fresh row. Otherwise the holder stored in the tag is reused
		// and its views still hold the previous row's values.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_payment_options, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_payment_options_title);
			holder.ivPaymentOptionImage = (ImageView) convertView
					.findViewById(R.id.iv_payment_option);
			holder.tvChooseDefaultText = (TextView) convertView
					.findViewById(R.id.tv_choose_default_pg);
			holder.ivTick = (ImageView) convertView.findViewById(R.id.iv_tick);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Throws if the wallet name is null.
		holder.title.setText(getItem(position).getWalletName().toUpperCase());

		// Listeners are replaced on every bind, so a recycled row never acts for its old position.
		holder.title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The item is looked up by position at tap time, so the choice reflects the list
				// as it is when the user taps.
				final PaymentCompanyWiseModel selectedWalletDetails = getItem(position);

				if (!selectedWalletDetails.getWalletCode().equalsIgnoreCase(
						"cash")) {

					if (!selectedWalletDetails.isWalletActive()) {
						Intent gatewayIntent = new Intent(context,
								PaymentGateway.class);
						gatewayIntent
								.putExtra("wallet_details", selectedWalletDetails);
						context.startActivity(gatewayIntent);
					} else if (selectedWalletDetails.isWalletActive()
							&& Utils.checkAccessTokenExpiry(selectedWalletDetails
									.getExpiry())) {

						Intent intent = new Intent(context, AddMoney.class);
						intent.putExtra("wallet_code",
								selectedWalletDetails.getWalletCode());
						intent.putExtra("wallet_details",
								selectedWalletDetails);
						context.startActivity(intent);
					} else {
						// This branch is reached only by an active wallet for which
						// checkAccessTokenExpiry returned false.
						AlertDialog.Builder builder = new AlertDialog.Builder(
								context);
						builder.setMessage(context.getResources().getString(
								R.string.wallet_expired_message));
						builder.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int id) {

										Intent gatewayIntent = new Intent(
												context, PaymentGateway.class);
										gatewayIntent.putExtra("wallet_details",
												selectedWalletDetails);
										context.startActivity(gatewayIntent);

										dialog.cancel();

									}

								});

						AlertDialog alertDialog = builder.create();
						alertDialog.show();
					}

				}

			}
		});

		// Same routing as the title listener. Both blocks must be changed together to keep a tap
		// on the name and a tap on the logo consistent.
		holder.ivPaymentOptionImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final PaymentCompanyWiseModel selectedWalletDetails = getItem(position);

				if (!selectedWalletDetails.getWalletCode().equalsIgnoreCase(
						"cash")) {

					if (!selectedWalletDetails.isWalletActive()) {
						Intent gatewayIntent = new Intent(context,
								PaymentGateway.class);
						gatewayIntent
								.putExtra("wallet_details", selectedWalletDetails);
						context.startActivity(gatewayIntent);
					} else if (selectedWalletDetails.isWalletActive()
							&& Utils.checkAccessTokenExpiry(selectedWalletDetails
									.getExpiry())) {

						Intent intent = new Intent(context, AddMoney.class);
						intent.putExtra("wallet_code",
								selectedWalletDetails.getWalletCode());
						intent.putExtra("wallet_details",
								selectedWalletDetails);
						context.startActivity(intent);
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								context);
						builder.setMessage(context.getResources().getString(
								R.string.wallet_expired_message));
						builder.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int id) {

										Intent gatewayIntent = new Intent(
												context, PaymentGateway.class);
										gatewayIntent.putExtra("wallet_details",
												selectedWalletDetails);
										context.startActivity(gatewayIntent);

										dialog.cancel();

									}

								});

						AlertDialog alertDialog = builder.create();
						alertDialog.show();
					}

				}

			}
		});

		// The default wallet shows plain "(Default)". Other wallets get an underlined, link-styled
		// "Make Default".
		if (getItem(position).isDefaultWallet()) {
			String defaultText = "(Default)";
			holder.tvChooseDefaultText.setText(defaultText);
		} else {
			String htmlString = "<u>Make Default</u>";
			holder.tvChooseDefaultText.setText(Html.fromHtml(htmlString));

		}

		holder.tvChooseDefaultText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final PaymentCompanyWiseModel selectedWalletDetails = getItem(position);

				if (!selectedWalletDetails.isDefaultWallet() && selectedWalletDetails.isWalletActive()) {
					// The request is sent only for an active, non-default wallet, so repeat taps on
					// the current default or on an inactive wallet's blank label do nothing.
					AsyncTaskInstrumentation.execute(new ChooseDefaultPGTask(context, selectedWalletDetails.getWalletCode()));
				}

			}
		});

		// Wallet codes other than these three show no image.
		if (getItem(position).getWalletCode().equalsIgnoreCase("paytm")) {
			holder.ivPaymentOptionImage.setImageResource(R.drawable.paytm);
		} else if (getItem(position).getWalletCode()
				.equalsIgnoreCase("mobikwik")) {
			holder.ivPaymentOptionImage.setImageResource(R.drawable.mobikwik);
		} else if (getItem(position).getWalletCode().equalsIgnoreCase("cash")) {
			holder.ivPaymentOptionImage.setImageResource(R.drawable.cash);
		} else {
			// Clears any logo left on a recycled row by an earlier wallet.
			holder.ivPaymentOptionImage.setImageDrawable(null);
		}

		// Active wallets get a tick and inactive ones a warning icon.
		if (getItem(position).isWalletActive()) {
			holder.ivTick.setImageResource(R.drawable.tick);
		} else {
			holder.ivTick.setImageResource(R.drawable.danger);
			// Inactive wallets get no default label, and a tap on the blank label sends nothing.
			holder.tvChooseDefaultText.setText("");
		}

		return convertView;
	}

	/**
	 * Caches the four child views of a row so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView title;
		ImageView ivPaymentOptionImage;
		TextView tvChooseDefaultText;
		ImageView ivTick;
	}
}
