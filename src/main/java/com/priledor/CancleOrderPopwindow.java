/*
 * Shows a popup listing cancel reasons from a JSON array, lets the user pick one and sends a
 * cancel request for the given order number. Opening dims the host Activity window to alpha 0.5,
 * and the dismiss override restores it to 1.0. The confirm button shows a progress dialog and
 * starts the request through DataLoader, with this popup as the TaskListener. taskFinished hides
 * the progress and shows a toast for an Error result; otherwise it posts event 58 and dismisses.
 * mPosition and mReason hold the current choice, shared by the list click handler, the adapter and
 * the request.
 */
package com.priledor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.model.EventManager;
import com.model.TaskListener;
import com.model.TaskType;
import com.util.ContentAdapter;
import com.pribebex.hsej.R;

import org.json.JSONArray;

public class CancleOrderPopwindow extends PopupWindow implements TaskListener {
    private Context mContext;
    private View mView;
    private ListView listview;
    private String mOrderNum;
    private MyContentAdapter mAdapter;
    /**
     * Starts at 0, so the first reason is preselected and highlighted before any tap.
     */
    private int mPosition;
    private final JSONArray mCancleReason;
    private String mReason;
    private ProgressDialog mProgressDialog;

    public CancleOrderPopwindow(Context context, String orderNum, JSONArray cancle_orders) {
        super(context);
        mContext = context;
        mOrderNum = orderNum;
        mCancleReason = cancle_orders;
        // optString falls back to an empty string when the array has no entry at this index.
        mReason = mCancleReason.optString(mPosition);
        backgroundAlpha(0.5f);
        initView();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(1.0f);
    }

    private void initView() {
        mView = ViewGroup.inflate(mContext, R.layout.store_order_cancle_orders,null);
        setContentView(mView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Integer division runs first: a 1920 px screen gives 1920 / 5 = 384, times 1.8 = 691.2,
        // cast to 691.
        setHeight((int) (Utils.getScreenHeight(mContext) / 5 * 1.8));

        setFocusable(true);// 加入设置后，按返回键pop消失
        // A non-null background lets the popup receive outside touches and back presses for
        // dismissal on older platforms.
        setBackgroundDrawable(new BitmapDrawable());

        // 外部是否可以点击
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popupwindow_animation_store_car);
        listview = (ListView) mView.findViewById(R.id.cancleOrderListview);
        listview.setAdapter(mAdapter = new MyContentAdapter());
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mReason = mCancleReason.optString(position);
                mPosition = position;
                // Redraws the rows so the adapter moves the highlight to the tapped reason.
                mAdapter.notifyDataSetChanged();
            }

        });
        
        mView.findViewById(R.id.btnCancle).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
        mView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The progress dialog stays up until taskFinished calls removeDialogCustom.
                showDialog();
                DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_CancelOrders,
                        DataLoader.getInstance().shopAndOrdersCancelOrders(mOrderNum, mReason), CancleOrderPopwindow.this);
            }
        });

    }


    /**
     * Creates the progress dialog once and reuses it. Back cancels it but outside touches do not,
     * and the empty cancel handler does not cancel the request.
     */
    protected void showDialog() {
        if (mProgressDialog == null)
        {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {

                @Override
                public void onCancel(DialogInterface dialog)
                {

                }
            });
        }

        mProgressDialog.show();
    }

    public void removeDialogCustom()
    {
        // Exceptions from cancelling are swallowed so taskFinished still goes on to handle the
        // result.
        try
        {
            if (mProgressDialog != null && mProgressDialog.isShowing())
            {
                mProgressDialog.cancel();
            }
        } catch (Exception e)
        {
            ;
        }

    }

    public void backgroundAlpha(float bgAlpha) {
        try {
            // Requires an Activity context; any failure, including a failed cast, is only printed
            // so the popup still opens.
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.alpha = bgAlpha; // 0.0-1.0
            ((Activity) mContext).getWindow().setAttributes(lp);
            ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    @Override
    public void taskStarted(TaskType type) {

    }

    @Override
    public void taskFinished(TaskType type, Object result, boolean success) {
        removeDialogCustom();
        // An Error result is reported by toast and the popup stays open for another try.
        if (result instanceof Error) {
            Toast.makeText(mContext, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            switch (type) {
            case TaskOrMethod_CancelOrders:
                EventManager.getInstance().sendMessage(58);
                dismiss();
                break;
            default:
                break;
            }

        }
    }

    @Override
    public void taskIsCanceled(TaskType type) {

    }

    class MyContentAdapter extends ContentAdapter {

        @Override
        public int getCount() {
            // Returns 0 for a null or empty array.
            if (mCancleReason != null && mCancleReason.length() > 0) {
                return mCancleReason.length();
            }
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.listcell_store_cancle_orders, null);
            }
            // The selected row is drawn at 20sp in black, all others at 15sp in the space color;
            // both branches set size and color because rows are recycled.
            if (mPosition == position) {
                ((TextView) convertView.findViewById(R.id.cancle_reason)).setTextSize(20);
                ((TextView) convertView.findViewById(R.id.cancle_reason)).setTextColor(mContext.getResources().getColor(R.color.black));
            } else {
                ((TextView) convertView.findViewById(R.id.cancle_reason)).setTextSize(15);
                ((TextView) convertView.findViewById(R.id.cancle_reason)).setTextColor(mContext.getResources()
                        .getColor(R.color.space_color));
            }
            ((TextView) convertView.findViewById(R.id.cancle_reason)).setText(mCancleReason.optString(position));
            return convertView;
        }

    }

}
