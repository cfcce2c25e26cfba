/*
 * Renders ListModel rows for a ListView. Each call builds a fresh row view and shows the model's
 * title. It picks an icon from the model's numeric type and alternates the background colour by
 * position.
 */
package ir.telrelor.pajoohan;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ListAdapter extends ArrayAdapter<ListModel> {
	Context c;
	List<ListModel> listModels;

	public ListAdapter(Context c, List<ListModel> listModels) {
		super(c, android.R.id.content, listModels);
		this.c = c;
		this.listModels = listModels;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates a new view each time and ignores the recycled row argument.
		View result = inflater.inflate(R.layout.activity_item, null);

		ListModel model = listModels.get(position);
		// find the row's views
		TextView matn = (TextView) result.findViewById(R.id.matntext);
		ImageView img = (ImageView) result.findViewById(R.id.imageView);
		// set text
		matn.setText(model.getTitle());
		// set image
		int ty = Integer.parseInt(model.getType());
		if (ty == 1) {
			img.setBackgroundResource(R.drawable.books);
		} else if (ty == 2) {
			img.setBackgroundResource(R.drawable.book);
		}else if (ty == 5) {
			img.setBackgroundResource(R.drawable.item);
		} else {
			img.setBackgroundResource(R.drawable.book);
		}
		
		matn.setTextColor(Color.parseColor("#843e2a"));
		// Odd positions use list_color1 and even ones list_color2, so the first row, at position
		// 0, gets list_color2.
		if (position % 2 == 1) {
			result.setBackgroundColor(Color.parseColor(c.getString(R.string.list_color1)));
		} else {
			result.setBackgroundColor(Color.parseColor(c.getString(R.string.list_color2)));
		}

		return result;
	}
	
}
