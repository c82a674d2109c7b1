/*
 * Dialog that lists item ranges in blocks of 50, one row per page, and derives each row's label
 * from total. Row taps and the close button go to the Listclickresult given to setlistResult. With
 * no listener set, both do nothing, since the dialog never dismisses itself.
 */
package mig.gallerloder;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import mig.app.sms.R;

public class SpecialSelectAll extends Dialog
{
	int total;
	Listclickresult listclickresult;
	Context context;

	/**
	 * finish gets the 0-based row index, so row i stands for items i*50+1 up to (i+1)*50, capped
	 * at total.
	 */
	public interface Listclickresult
	{
		void finish(int position);

		void close(String string);
	}

	int page =0;
	public SpecialSelectAll(Context context, int theme, int pagesize, int total)
	{
		super(context, theme);
		this.context=context;
		page=pagesize;
		this.total=total;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		

		setContentView(R.layout.selectallprompt);

		ListView listView = (ListView) findViewById(R.id.listView1);
		promptAdopter promptAdopter = new promptAdopter(context);
		listView.setAdapter(promptAdopter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (listclickresult != null)
				{

					listclickresult.finish(position);
				}
			}
		});

		Button close = (Button) findViewById(R.id.button_close);
		close.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
			
				if (listclickresult != null)
				{

					listclickresult.close("close");
				}
				
			}
		});
	}

	public void setlistResult(Listclickresult listclickresult2)
	{
		listclickresult = listclickresult2;

	}

	class promptAdopter extends BaseAdapter
	{
		private LayoutInflater mInflater;

		public promptAdopter(Context context)
		{
			mInflater = LayoutInflater.from(context);
		}

		class ViewHolder
		{
			Button button;
			TextView file_count;
		}

		@Override
		public int getCount()
		{
			// The row count comes from pagesize alone, so the caller must make it match total, for
			// example 3 for 120 items.
			return page;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			// A recycled row reuses its ViewHolder, so the count TextView is looked up only once
			// per inflated row.
			if (convertView == null)
			{

				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.selectall, null);
				holder.file_count = (TextView) convertView.findViewById(R.id.files_count);

				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			holder.file_count.setText(setListItem(position));

			return convertView;
		}

		public String setListItem(int i)
		{
			// Example with total 120: row 0 gives "1 to 50", and row 2 gives "101 to 120" because
			// 150 is capped at total.
			int max=(i+1)*50;
			if(max>total)
			{
				max=total;
			}
			return new StringBuilder(String.valueOf((i*50)+1)).append(" to ").append(max).toString();
			
		}
	}

}
