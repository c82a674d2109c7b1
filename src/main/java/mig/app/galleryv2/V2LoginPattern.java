package mig.app.galleryv2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mig.app.sms.R;

/**
 * Creates the primary pattern (set_primary_pattern true) or the secondary pattern of the double
 * door, drawn twice on a 3x3 grid. It is stored as V2_Password_Page builds it when checking: the
 * 1-based vertices in the order joined, a vertex that a straight stroke jumps over counted before
 * the one reached ("159" for a diagonal).
 */
public class V2LoginPattern extends Activity {
	public static boolean set_primary_pattern = true;
	TextView text;
	String firstPattern = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.v2_loginpattern);
		text = (TextView) findViewById(R.id.login_pattern_text);
		text.setText("Draw your pattern");
		((LinearLayout) findViewById(R.id.login_pattern_layout)).addView(new PatternView(this),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/** Takes one drawn pattern: the first is remembered, the second must repeat it. */
	void patternDrawn(String pattern) {
		if (pattern.length() < 2) {
			prompt("Join at least two dots.");
		} else if (firstPattern == null) {
			firstPattern = pattern;
			text.setText("Draw the pattern again to confirm");
		} else if (!firstPattern.equals(pattern)) {
			firstPattern = null;
			text.setText("Draw your pattern");
			prompt("The patterns do not match, please draw again.");
		} else {
			DataHandler dataHandler = new DataHandler(getApplicationContext());
			if (set_primary_pattern)
				dataHandler.setPrimaryPattern(getApplicationContext(), pattern);
			else
				dataHandler.setSecondaryPattern(getApplicationContext(), pattern);
			setResult(RESULT_OK);
			finish();
		}
	}

	private void prompt(String msg) {
		new AlertDialog.Builder(this).setTitle("Note:").setMessage(msg).setPositiveButton("OK", null).show();
	}

	/** The 3x3 grid: vertex i sits in row i / 3, column i % 3 of equal cells. */
	class PatternView extends View {
		final ArrayList<Integer> joined = new ArrayList<Integer>();
		final Paint paint = new Paint();
		float touchX = -1, touchY = -1;

		PatternView(Context context) {
			super(context);
			paint.setStrokeWidth(12);
			paint.setAntiAlias(true);
		}

		float centerX(int vertex) {
			return getWidth() * (vertex % 3 * 2 + 1) / 6f;
		}

		float centerY(int vertex) {
			return getHeight() * (vertex / 3 * 2 + 1) / 6f;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			touchX = event.getX();
			touchY = event.getY();
			int cell = (int) (touchY * 3 / getHeight()) * 3 + (int) (touchX * 3 / getWidth());
			float radius = Math.min(getWidth(), getHeight()) / 8f;
			if (cell >= 0 && cell < 9 && Math.hypot(touchX - centerX(cell), touchY - centerY(cell)) < radius && !joined.contains(cell)) {
				if (!joined.isEmpty()) {
					int last = joined.get(joined.size() - 1);
					// a straight stroke over the vertex between two in line joins that one too,
					// unless it is joined already
					if (Math.abs(last / 3 - cell / 3) != 1 && Math.abs(last % 3 - cell % 3) != 1 && !joined.contains((last + cell) / 2))
						joined.add((last + cell) / 2);
				}
				joined.add(cell);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				StringBuilder pattern = new StringBuilder();
				for (int vertex : joined)
					pattern.append(vertex + 1);
				joined.clear();
				touchX = touchY = -1;
				patternDrawn(pattern.toString());
			}
			invalidate();
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float radius = Math.min(getWidth(), getHeight()) / 10f;
			for (int i = 0; i < 9; i++) {
				paint.setColor(joined.contains(i) ? Color.rgb(70, 180, 221) : Color.LTGRAY);
				canvas.drawCircle(centerX(i), centerY(i), radius, paint);
			}
			paint.setColor(Color.rgb(70, 180, 221));
			for (int i = 1; i < joined.size(); i++)
				canvas.drawLine(centerX(joined.get(i - 1)), centerY(joined.get(i - 1)), centerX(joined.get(i)), centerY(joined.get(i)), paint);
			if (!joined.isEmpty() && touchX >= 0)
				canvas.drawLine(centerX(joined.get(joined.size() - 1)), centerY(joined.get(joined.size() - 1)), touchX, touchY, paint);
		}
	}
}
