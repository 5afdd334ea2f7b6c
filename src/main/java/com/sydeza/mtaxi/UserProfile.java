package com.sydeza.mtaxi;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.sydeza.mtaxi.logger.Logger;
import com.sydeza.mtaxi.model.ResponseModel;
import com.sydeza.mtaxi.utils.NativeAlertDialog;
import com.sydeza.mtaxi.utils.ParseData;
import com.sydeza.mtaxi.utils.ServerUtilities;
import com.sydeza.mtaxi.utils.SessionManagement;

import org.json.JSONObject;

/**
 * The signed-in user's profile, loaded from the server (get_profile).
 */
public class UserProfile extends Activity {
    EditText emergencyContactEd, mobileNoEd, emailIdEd;
    String name, emergency_contact_number, usertype = "";
    public String gcm_id, auth_token;
    SessionManagement session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile);
        session = new SessionManagement(this);
        auth_token = session.getAuthToken();
        name = session.getName();
        ((TextView) findViewById(R.id.profile_name)).setText(name);
        mobileNoEd = (EditText) findViewById(R.id.mobileNoEd);
        emailIdEd = (EditText) findViewById(R.id.emailIdEd);
        emergencyContactEd = (EditText) findViewById(R.id.emergencyContactEd);
        mobileNoEd.setText(session.getMobile());
        emailIdEd.setText(session.getEmail());
        findViewById(R.id.profile_save).setOnClickListener(new UserProfile$1(this));
        findViewById(R.id.profile_back).setOnClickListener(new UserProfile$2(this));
        findViewById(R.id.logout).setOnClickListener(new UserProfile$3(this));
        findViewById(R.id.change_password).setOnClickListener(new UserProfile$4(this));
        AsyncTaskInstrumentation.execute(new ProfileTask());
    }

    boolean checkMobile(String s) {
        return s.matches("\\d{10}");
    }

    class ProfileTask extends AsyncTask<Void, Void, String> {
        protected String doInBackground(Void... params) {
            return ServerUtilities.post(UserProfile.this, "get_profile", "auth_token", auth_token);
        }

        protected void onPostExecute(String result) {
            ResponseModel model = ParseData.parseLogoutResponse(result);
            if (!model.isStatus()) {
                new NativeAlertDialog().showNativeAlertDialog(UserProfile.this, "", model.getMessage());
                return;
            }
            try {
                JSONObject data = new JSONObject(result).getJSONObject("data");
                name = data.getString("name");
                ((TextView) findViewById(R.id.profile_name)).setText(name);
                mobileNoEd.setText(data.getString("mobile"));
                emailIdEd.setText(data.getString("email"));
                emergencyContactEd.setText(data.optString("emergency_contact_number"));
                usertype = data.optString("user_type");
                gcm_id = data.optString("reg_id");
            } catch (Exception e) {
                Logger.e("Unable to load profile");
            }
        }
    }
}
