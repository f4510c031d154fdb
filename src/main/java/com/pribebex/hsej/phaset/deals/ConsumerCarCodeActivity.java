/*
 * Lists the consumer codes of a group-buying order, each with its number, expiry day and a QR
 * image. onCreate sends GetBuyingCode with the "id" extra and installs an adapter that reads
 * mDataList. taskFinished stores the reply's "items" array and refreshes the list. An empty array
 * sends a broadcast and shows a dialog whose confirm button closes the screen.
 */
package com.pribebex.hsej.phaset.deals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.priledor.AlertDialog;
import com.model.DataLoader;
import com.model.TaskType;
import com.util.ContentAdapter;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConsumerCarCodeActivity extends BaseActivity{
	
	private ListView listview;
	private ContentAdapter contentAdapter;
	/**
	 * Stays null until the reply arrives, so getCount returns 0 and getView is not called before
	 * then.
	 */
	private JSONArray mDataList;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consumer_car_code);
    setTitleText(getResources().getString(R.string.groupbuying_car_code));
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The id is read as a String extra and passed to the task unchanged.
		params.put("id", getIntent().getStringExtra("id"));
		showDialogCustom();
		// The request is sent before the adapter exists. taskFinished therefore checks
		// contentAdapter for null before notifying it.
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GroupBuyingGetBuyingCode, params, this);
		//初始化listView
		listview = (ListView) findViewById(R.id.listview);
		listview.setAdapter(contentAdapter = new ContentAdapter() {

			@Override
			public int getCount() {
				if (mDataList != null) {
					return mDataList.length();
				}
				return 0;
			}

			@Override
			public Object getItem(int position) {				
				if (mDataList != null) {
					return mDataList.optJSONObject(position);
		        }
		        return null;	
			}

			@Override
			public long getItemId(int position) {
				// Row ids are positions, so they do not stay stable when the list is replaced.
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup  viewGroup) {
        if(convertView==null){
          convertView = View.inflate(ConsumerCarCodeActivity.this,R.layout.item_groupbuying_cardollarcode,null);
        }
        ((TextView)convertView.findViewById(R.id.carcodeText)).setText(String.format(getResources().getString(R.string.mycardollars_text2),String.valueOf(position+1)));
        ((TextView)convertView.findViewById(R.id.carcodeNumber)).setText(mDataList.optJSONObject(position).optString("verifyCode"));
        ((TextView)convertView.findViewById(R.id.validityTime)).setText(String.format(getResources().getString(R.string.validity), com.hs.zhhs.common.utils.Utils.getAlmostTimeDay(ConsumerCarCodeActivity.this, Long.parseLong(mDataList.optJSONObject(position).optString("expireTime")))));
        //生成二维码
				StringBuffer sb = new StringBuffer();
				sb.append("accessresource://gotopage?");
				sb.append("type=groupbuying&id=");
				sb.append(mDataList.optJSONObject(position).optString("verifyCode"));
				// The QR bitmap is rebuilt on every getView call, including for reused rows.
				createQRImage(sb.toString(), (ImageView) convertView.findViewById(R.id.erweiCode));
				return convertView;
			}

		});
	}	
	
	
	
	//创建二维码图片
		public void createQRImage(String url , ImageView QR_code_iv)  
		{  
		    try  
		    {  
		        //判断URL合法性  
		        if (url == null || "".equals(url) || url.length() < 1)  
		        {  
		            return ;  
		        }  
		          
		        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();  
		        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");  
		          
		        //图像数据转换，使用了矩阵转换  
		        int widthPix = com.hs.zhhs.common.utils.ScreenUtil.dip2px(ConsumerCarCodeActivity.this, 250);
		        BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, widthPix, widthPix, hints);  
		        // Pixels are stored row by row at index y * widthPix + x. For example, with
		        // widthPix 500, x 3 and y 2 the index is 1003.
		        int[] pixels = new int[widthPix * widthPix];  
		          
		        //按照二维码的算法，逐个生成二维码的图片  
		        //两个for循环是图片横列扫描的结果  
		        for (int y = 0; y < widthPix; y++){  
		            for (int x = 0; x < widthPix; x++){  
		            	
		                // Set modules become opaque black and unset ones opaque white.
		                if (bitMatrix.get(x, y)){ 
		                	
		                    pixels[y * widthPix + x] = 0xff000000;  
		                }  
		                else{  
		                    pixels[y * widthPix + x] = 0xffffffff;  
		                }  
		            }  
		        }  
		          
		        //生成二维码图片的格式，使用ARGB_8888  
		        Bitmap bitmap = Bitmap.createBitmap(widthPix, widthPix, Bitmap.Config.ARGB_8888);  
		        // The stride equals widthPix because each row of the array holds exactly one
		        // bitmap row.
		        bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, widthPix);  
		         
		        //显示到一个ImageView上面  
		        QR_code_iv.setImageBitmap(bitmap);  
		    }  
		    catch (WriterException e){  
		        e.printStackTrace();  
		    }  
		}  
	
	
	@Override
	public void taskFinished(TaskType type, Object result, boolean isHistory) {
		super.taskFinished(type, result, isHistory);
		// The dialog is removed for every reply, including null ones, before any check.
		removeDialogCustom();
		if (result == null) {
			return;
		}
		// Errors are only toasted; unlike in the order screen, this screen stays open.
		if (result instanceof Error) {
			Toast.makeText(this, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
		} else if (result instanceof Exception) {
			Toast.makeText(this, ((Exception) result).getMessage(), Toast.LENGTH_SHORT).show();
		} else if (result instanceof String) {
			Toast.makeText(this, (String) result, Toast.LENGTH_SHORT).show();
		}  else {
			switch (type) {
			case TaskOrMethod_GroupBuyingGetBuyingCode:
				
				if (result instanceof JSONObject) {
					JSONObject jsonObject = (JSONObject) result;
					// Without "items" the list keeps its current contents.
					if (jsonObject.has("items")) {
						mDataList=jsonObject.optJSONArray("items");
						if(contentAdapter != null){
							contentAdapter.notifyDataSetChanged();
							// The empty check runs only when the adapter exists. An empty list
							// sends a broadcast with action com.pribebex.hsej.phaset.deals and the
							// refresh_status message, then shows a dialog whose confirm button
							// finishes the screen.
							if (mDataList.length() == 0) {
								Intent intent = new Intent();
								intent.setAction("com.pribebex.hsej.phaset.deals");
								intent.putExtra("message", getString(R.string.refresh_status));
								sendBroadcast(intent);
								new AlertDialog.Builder(this).
										setContent(R.string.groupbuying_consume_carcode).
										setOption(R.string.confirm, new AlertDialog.OnItemClickListener() {
											@Override
											public void onClick(AlertDialog dialog) {
												finish();
											}
										}).
										builder().
										show();
							}
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}

}
