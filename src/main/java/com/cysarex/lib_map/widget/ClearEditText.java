/*
 * EditText that shows a clear icon as its right compound drawable only while it has focus and
 * non-empty text. The focus listener and the text watcher both pass through setClearIconVisible,
 * and they share the focused flag so that text changes made without focus keep the icon hidden. A
 * touch released over the icon's horizontal band clears the text. setDeleteIcons can also force a
 * fixed left icon. The cursor drawable is swapped by reflection, and a static helper builds a
 * horizontal shake animation.
 */
package com.cysarex.lib_map.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.cysarex.lib_map.R;

import java.lang.reflect.Field;

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    /**
     * Assigned by the three-argument constructor before initView runs, because initView needs it
     * to load drawables; the assignments in the other constructors repeat it.
     */
    private Context context;
    /**
     * 删除按钮的引用
     */
    private Drawable deleteIcon;
    /**
     * Used as the left drawable only once altIconEnabled is set, and setDeleteIcons is the only
     * place that sets it; nothing turns it off again.
     */
    private Drawable altDeleteIcon;
    private boolean altIconEnabled;
    /**
     * 控件是否有焦点
     */
    private boolean focused;
    /**
     * Still zero when the constructor calls initView, so the default resource is used unless XML
     * supplied a right drawable.
     */
    private int deleteIconRes;

    public ClearEditText(Context context) {
        this(context, null);
        this.context = context;
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
        this.context = context;
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * 修改光标颜色
     */
    private void setCursorDrawable() {
        try {
            // This writes a private TextView field. If the field is missing or not accessible, the
            // stack trace is printed and the default cursor stays.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(this, R.drawable.map_shape_edt_cursor_bg);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // Index 2 is the right compound drawable; one set in XML becomes the clear icon.
        deleteIcon = getCompoundDrawables()[2];
        if (deleteIcon == null) {
            if (deleteIconRes == 0) {
                deleteIconRes = R.mipmap.map_ic_input_delete;
            }
            deleteIcon = ContextCompat.getDrawable(context, deleteIconRes);
        }
        if (deleteIcon != null) {
            // Bounds are required because setCompoundDrawables draws with the drawable's existing
            // bounds; without them the icon would not be sized.
            deleteIcon.setBounds(0, 0, deleteIcon.getIntrinsicWidth(), deleteIcon.getIntrinsicHeight());
        }
        // Starts hidden, which also removes any right drawable set in XML until focus and text
        // bring it back.
        setClearIconVisible(false);
        //焦点变化
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        setCursorDrawable();
    }

    public void setDeleteIcon(int deleteIconRes) {
        this.deleteIcon = ContextCompat.getDrawable(context, deleteIconRes);
        // The result is dereferenced at once, so the id must resolve to a drawable; the new icon
        // stays hidden until the next focus or text change.
        deleteIcon.setBounds(0, 0, deleteIcon.getIntrinsicWidth(),
                deleteIcon.getIntrinsicHeight());
        setClearIconVisible(false);
    }

    /**
     * @param deleteAltIconRes ，左侧图标
     * @param deleteIconRes    ，删除图标
     */
    public void setDeleteIcons(int deleteAltIconRes, int deleteIconRes) {
        this.altDeleteIcon = ContextCompat.getDrawable(context, deleteAltIconRes);
        altDeleteIcon.setBounds(0, 0, altDeleteIcon.getIntrinsicWidth(),
                altDeleteIcon.getIntrinsicHeight());

        this.deleteIcon = ContextCompat.getDrawable(context, deleteIconRes);
        deleteIcon.setBounds(0, 0, deleteIcon.getIntrinsicWidth(),
                deleteIcon.getIntrinsicHeight());

        // From here on, every visibility update overwrites the left drawable with altDeleteIcon.
        altIconEnabled = true;
        setClearIconVisible(false);
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     * 当我们按下的位置 在  EditText的宽度 -图标到控件右边的间距 - 图标的宽度  和
     * EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向就没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // This reads the drawable currently shown, so taps while the icon is hidden fall
            // through without clearing.
            Drawable drawable = getCompoundDrawables()[2];
            //如果右边没有图片，不再处理
            if (drawable == null)
                return super.onTouchEvent(event);
            //判断触摸点是否在水平范围内
            boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight()))
                    &&
                    (event.getX() < ((getWidth() - getPaddingRight())));
            if (isInnerWidth) {
                // Clearing fires onTextChanged with length 0, which hides the icon while focused;
                // the event still goes to super.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点变化时，判断里面的字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        if (hasFocus) {
            // On focus gain, the icon reflects the text that is already there.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? deleteIcon : null;
        // Indexes 0, 1 and 3 are read back so that the left, top and bottom drawables survive;
        // only the left one is replaced, when altIconEnabled is set.
        setCompoundDrawables(altIconEnabled ? altDeleteIcon : getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public static Animation createShakeAnimation(int counts) {
        // CycleInterpolator outputs a sine between -1 and 1, so the 0 to 10 translation swings the
        // view between -10 and +10 px, counts times across 1000 ms.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    public void shake() {
        // Each call attaches a new animation with five swings.
        this.setAnimation(createShakeAnimation(5));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    /**
     * EditText内容变化的时候的回调
     */
    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        // The focus guard keeps programmatic setText while unfocused from showing the icon.
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
    }
}
