package sg.welvolix.gogobus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

/**
 * New Bus screen: takes a bus service number and, when the bundled route data knows it, hands it
 * to CheckBusStop under "busnotosearch" to pick the boarding stop
 */
public class CreateActivity extends Activity implements View.OnClickListener {

	EditText et_busno;
	ImageButton bBack, bOK;
	/**
	 * Its dbHelper answers checkBusExist against the bundled route table.
	 */
	HotPain hotpain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create);

		hotpain = HotPain.getInstance(this);

		et_busno = (EditText) findViewById(R.id.et_busno);
		bBack = (ImageButton) findViewById(R.id.bBack);
		bBack.setOnClickListener(this);
		bOK = (ImageButton) findViewById(R.id.bOK);
		bOK.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bOK:
			// Trimmed, so spaces typed around a known service number do not make the lookup fail.
			String busno = et_busno.getText().toString().trim();
			// checkBusExist gives 1 when the route table holds the service, 0 when it does not and
			// -1 when there is no route table; an empty field is looked up like any other
			if (hotpain.dbHelper.checkBusExist(busno) == 1) {
				// CheckBusStop reads the service from this preferences file under this key.
				SharedPreferences prefs = getSharedPreferences("CommunityPref", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("busnotosearch", busno);
				// commit writes synchronously, so the value is stored before CheckBusStop starts.
				editor.commit();
				Intent nextActivity = new Intent(this, CheckBusStop.class);
				// The task is cleared, so this screen does not remain behind CheckBusStop.
				nextActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(nextActivity);
			} else {
				// Both 0 (not in the table) and -1 (no table) end here.
				Toast.makeText(getBaseContext(), "No such bus found.", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.bBack:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back does not finish this screen. It starts MainActivity in a cleared task.
		Intent backActivity = new Intent(this, MainActivity.class);
		backActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(backActivity);
	}
}
