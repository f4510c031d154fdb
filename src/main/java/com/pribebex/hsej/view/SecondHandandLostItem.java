/*
 * Builds a compound list row that inflates its layout into itself and exposes each child view as a
 * public field. An adapter can then fill the checkbox, image, texts, price and edit/finish buttons
 * directly. There is no (Context, AttributeSet) constructor, so the row is created in code rather
 * than from XML.
 */
package com.pribebex.hsej.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribebex.hsej.R;

public class SecondHandandLostItem extends LinearLayout {

	public CheckBox shlCBox;
	
	public ImageView shlImage;
	
	public TextView shlTitle;
	
	public TextView shlGoing;
	
	public TextView shlContent;
	
	public TextView shlPrice;
	
	public TextView shlDate;
	
	public LinearLayout shlPriceLayout,shlEditLayout;
	
	public Button btnEdit,btnFinish;
	
	public TextView shlViewNum;
	
	public SecondHandandLostItem(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context){
		// Inflating with this as the root attaches the layout under this LinearLayout, and the
		// returned v is this view itself.
		View v = View.inflate(context, R.layout.fm_secend_handand_lost_item, this);
		shlCBox = v.findViewById(R.id.secend_handend_lost_item_select);
		shlImage = v.findViewById(R.id.secend_handend_lost_item_image);
		shlTitle = v.findViewById(R.id.secend_handend_lost_item_title);
		shlGoing = v.findViewById(R.id.secend_handend_lost_item_s);
		shlContent = v.findViewById(R.id.secend_handend_lost_item_content);
		shlPriceLayout = v.findViewById(R.id.linear_price_layout);
		shlPrice = v.findViewById(R.id.secend_handend_lost_item_price);
		shlDate = v.findViewById(R.id.secend_handend_lost_item_date);
		shlEditLayout = v.findViewById(R.id.secend_handend_lost_item_edit);
		btnEdit = v.findViewById(R.id.btn_edit);
		btnFinish = v.findViewById(R.id.btn_finish);
		shlViewNum = v.findViewById(R.id.secend_handend_lost_item_viewnum);
	}
}
