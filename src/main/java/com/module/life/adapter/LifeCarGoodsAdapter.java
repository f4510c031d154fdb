/*
 * Binds GoodsInfo rows into one cell layout in one of three modes chosen at construction. Car mode
 * shows a checkbox, a quantity stepper and a tap-through to the goods details screen. Check mode
 * shows only a read-only quantity label. Shop mode shows the stepper without the checkbox.
 * Checkbox toggles and stepper changes write straight into the bound GoodsInfo and then call the
 * optional listener with false. Stepper changes also send a save-shopping-car request first.
 */
package com.module.life.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.life.Helper.ParamHelper;
import com.module.life.LifeGoodsDetailsActivity;
import com.module.life.bean.GoodsInfo;
import com.module.life.view.AddOrDeleteView;
import com.util.ImageHelper;
import com.pribebex.hsej.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * @描述 生活商城购物车采用此Adapter
 */
public class LifeCarGoodsAdapter extends CommonAdapter<GoodsInfo> {


    /**
     * Selects which controls convert shows: Car gets the checkbox, stepper and details click;
     * Check gets only the quantity text; Shop gets only the stepper.
     */
    public enum Type {
        Car,
        Check,
        Shop
    }

    /**
     * Fixed for the adapter's lifetime, so one adapter instance cannot switch modes.
     */
    private Type type;

    public LifeCarGoodsAdapter(Context context
            , List<GoodsInfo> datas, Type type) {
        super(context, R.layout.life_car_good_cell, datas);
        this.type = type;
    }

    /**
     * Both call sites in this adapter pass false.
     */
    public interface CarGoodsListener {
        void updateData(Boolean isgroup);
    }

    private CarGoodsListener listener;

    public void setListener(CarGoodsListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, GoodsInfo goodInfo, int position) {
        ImageHelper.loadNormalImage(goodInfo.getImage(), holder.<ImageView>getView(R.id.product_image));
        holder.setText(R.id.product_name, goodInfo.getGoodsName());
        String priceStr = Utils.getContext().getResources().getString(R.string.life_price);
        // The sale price uses two decimals while the marked price below uses one, e.g. 12.5
        // becomes "12.50" here and "12.5" there, each inserted into the life_price format string.
        holder.setText(R.id.producter_price, String.format(priceStr, new DecimalFormat("0.00").format(goodInfo.getPrice())));
        String newClass = goodInfo.getNewClasses();
        holder.setText(R.id.proper_tv, newClass);
        // The class label is hidden when its text is empty.
        holder.setVisible(R.id.proper_tv, !Utils.isTextEmpty(newClass));
        TextView tvMarkPrice = holder.getView(R.id.product_markPrice);
        Utils.setStrikeThrough(tvMarkPrice);
        priceStr = Utils.getContext().getResources().getString(R.string.life_price);
        holder.setText(R.id.product_markPrice, String.format(priceStr, new DecimalFormat("0.0").format(goodInfo.getMoney())));
        if (type == Type.Car) {
            boolean isCheck = goodInfo.isCheck();
            CheckBox checkBox = holder.getView(R.id.cb_product_check);
            // Rows are recycled, so the checkbox is reset from the model on every bind rather than
            // keeping a previous row's state.
            checkBox.setChecked(isCheck);
            holder.setOnClickListener(R.id.fl_group_check, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click lands on the surrounding frame, so the box is flipped by hand and
                    // the new state copied into the model so it survives rebinding.
                    checkBox.setChecked(!checkBox.isChecked());
                    goodInfo.setCheck(checkBox.isChecked());
                    if (listener != null) listener.updateData(false);
                }
            });
            setAddView(holder, goodInfo);

            holder.setOnClickListener(R.id.goods_ll, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LifeGoodsDetailsActivity.startAct(mContext, String.valueOf(goodInfo.getGoodsId()));
                }
            });
        } else {
            holder.setVisible(R.id.fl_group_check, false);
            // Outside Car mode the checkbox frame is hidden; the quantity label appears only in
            // Check mode and the stepper only in Shop mode.
            holder.setVisible(R.id.number_tv, type == Type.Check);
            holder.setText(R.id.number_tv, String.format(Utils.getContext().getResources().getString(R.string.life_number), String.valueOf(goodInfo.getNumber())));
            holder.setVisible(R.id.adv_item_shop_car, type == Type.Shop);
            if (type == Type.Shop) {
                setAddView(holder, goodInfo);
            }
        }
    }


    /**
     * Seeds the stepper with the item's inventory and current number, then on each change stores
     * the number, saves it remotely and notifies the listener.
     */
    private void setAddView(ViewHolder holder, final GoodsInfo goodInfo) {

        AddOrDeleteView addOrDeleteView = holder.getView(R.id.adv_item_shop_car);
        addOrDeleteView.setShoppingCarType(goodInfo.getInventory());

        addOrDeleteView.setNumber(goodInfo.getNumber());

        addOrDeleteView.setOnResultListener(new AddOrDeleteView.OnResultListener() {
            @Override
            public void onResult(int number) {
                // The model must be updated before saveShoppingCar, which reads the number back
                // from goodsInfo.
                goodInfo.setNumber(number);
                saveShoppingCar(goodInfo);
                if (listener != null) listener.updateData(false);
            }
        });
    }

    private void saveShoppingCar(GoodsInfo goodsInfo) {
        HashMap<String, Object> params = ParamHelper.saveShoppingCarTypeParams(
                goodsInfo.getNumber(),
                goodsInfo.getColor(),
                goodsInfo.getSize(), goodsInfo.getPrice() + "",
                goodsInfo.getGoodsId() + "", true, goodsInfo.getNewClasses());
        // The null third argument passes no result handler, so the adapter does nothing with the
        // save result.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ShoppingCarSaveShoppingCar, params, null);
    }

}
