/*
 * Renders LiteListModel items as drawer rows, inflating activity_item anew for each row and
 * showing the model's title. The model type is used as a background resource id for the image, and
 * type 0 hides the image. Rows alternate two dark background colours by position.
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

public class NavigationDrawerAdapter extends ArrayAdapter<LiteListModel> {

	Context c;

	List<LiteListModel> listModels;

	public NavigationDrawerAdapter(Context c, List<LiteListModel> objects) {
		super(c, android.R.id.content, objects);
		this.c = c;
		listModels = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.activity_item, null);

		LiteListModel model = listModels.get(position);

		TextView matntext = (TextView) view.findViewById(R.id.matntext);
		ImageView img = (ImageView) view.findViewById(R.id.imageView);
		if (model.getType() == 0) {
			img.setVisibility(View.GONE);
		} else
			img.setBackgroundResource(model.getType());

		// Odd positions get #222222 and even ones #111111, so row 0 is the darker one.
		if (position % 2 == 1)
			view.setBackgroundColor(Color.parseColor("#222222"));
		else
			view.setBackgroundColor(Color.parseColor("#111111"));
		
		matntext.setText(model.getTitle());
		return view;
	}

}
