/*
 * Paints its own background as a rounded rectangle plus a downward triangle, using the padding
 * from initView as both corner radius and triangle size; subclasses extend initView to add
 * content.
 */
package com.briravik.android.mychakra;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/** A panel drawn as a bubble whose pointer sits pointerOffset px from its left edge. */
public class BubbleLayout extends FrameLayout {

    int pointerOffset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public BubbleLayout(Context context) {
        super(context);
        initView();
    }

    protected void initView() {
        // FrameLayout skips onDraw by default, so without this the bubble would never be painted.
        setWillNotDraw(false);
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int pointer = DensityUtils.dpToPx(10);
        setPadding(pointer, pointer, pointer, 2 * pointer);
        paint.setColor(0xFFE8EAF6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int pointer = getPaddingTop();
        // If dpToPx(10) gives 20px, a 300px-tall view gets a body ending at 280 and a pointer tip
        // at 300, the body's bottom padding being twice its top.
        int bottom = getHeight() - pointer;
        canvas.drawRoundRect(0, 0, getWidth(), bottom, pointer, pointer, paint);
        path.reset();
        path.moveTo(pointerOffset - pointer, bottom);
        path.lineTo(pointerOffset, getHeight());
        path.lineTo(pointerOffset + pointer, bottom);
        canvas.drawPath(path, paint);
    }

}
