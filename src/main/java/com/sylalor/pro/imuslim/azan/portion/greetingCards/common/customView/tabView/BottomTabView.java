/*
 * Renders a three-button bottom tab bar in which the clicked tab shows a highlighted icon. The
 * constructor inflates the layout into this view, then looks up the buttons and icons and
 * registers this view as each button's click listener. A click resets all three icons, gives the
 * clicked one its selected image, stores the matching TabType and passes it to the registered
 * ItemTabClickListener, if one is set.
 */
package com.sylalor.pro.imuslim.azan.portion.greetingCards.common.customView.tabView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sylalor.pro.imuslim.azan.portion.R;

public class BottomTabView extends RelativeLayout implements View.OnClickListener{

    private LinearLayout aaButton,colorButton,arrangementButton;
    private ImageView aaIcon,colorIcon,arrangementIcon;

    private ItemTabClickListener itemTabClickListener;

    private TabType selectedTab;

    public BottomTabView(Context context) {
        this(context, null);
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come first, because initWidget finds its views among the children this
        // call attaches; running it earlier would leave the fields null.
        inflate(getContext(), R.layout.greeting_cards_bottomtab_view, this);

        initView();
    }
    /**
     * 初始化组件
     */
    private void initView() {
        initWidget();
        setListeners();
    }

    /**
     * 获取组件对象
     */
    private void initWidget() {
        aaButton = findViewById(R.id.Aa_btn);
        colorButton = findViewById(R.id.Color_btn);
        arrangementButton = findViewById(R.id.Arrangement_btn);
        aaIcon = findViewById(R.id.iv_Aa);
        colorIcon = findViewById(R.id.iv_color);
        arrangementIcon = findViewById(R.id.iv_arrangement);
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        aaButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        arrangementButton.setOnClickListener(this);
    }

    public void setItemTabClickListener(ItemTabClickListener itemTabClickListener) {
        this.itemTabClickListener = itemTabClickListener;
    }

    @Override
    public void onClick(View v) {
        // A view whose id matches none of the three leaves the icons and selectedTab unchanged, so
        // the listener then receives the previous selection, or null before any tab click.
        int id = v.getId();
        if (id == R.id.Aa_btn) {
            aaIcon.setImageResource(R.mipmap.fonts_ic_s);
            colorIcon.setImageResource(R.mipmap.color_ic);
            arrangementIcon.setImageResource(R.mipmap.arrangement_ic);
            selectedTab = TabType.TAB_AA;
        } else if (id == R.id.Color_btn) {
            aaIcon.setImageResource(R.mipmap.fonts_ic);
            colorIcon.setImageResource(R.mipmap.color_ic_s);
            arrangementIcon.setImageResource(R.mipmap.arrangement_ic);
            selectedTab = TabType.TAB_COLOR;
        } else if (id == R.id.Arrangement_btn) {
            aaIcon.setImageResource(R.mipmap.fonts_ic);
            colorIcon.setImageResource(R.mipmap.color_ic);
            arrangementIcon.setImageResource(R.mipmap.arrangement_ic_s);
            selectedTab = TabType.TAB_ARRANGEMENT;
        }

        // With no listener set, a click only updates the icons and selectedTab.
        if (itemTabClickListener != null) {
            itemTabClickListener.onItemTabClick(selectedTab);
        }
    }
}
