/*
 * Makes a view draggable by translation and keeps one saved position in preferences;
 * registerDragAction writes it when a drag ends, and getPositionSp reads it back.
 */
package com.welsalia.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import com.welsalia.common.common.AhzySpHelper

object DragViewUtil {
    private const val SP_DRAG_X = "sp_drag_view_x"
    private const val SP_DRAG_Y = "sp_drag_view_y"

    // 按住不超过clickMillis算点击，否则拖动并记录位置
    @SuppressLint("ClickableViewAccessibility")
    fun registerDragAction(view: View, clickMillis: Long) {
        // Offset between finger and view taken at ACTION_DOWN, so the view moves with the finger
        // instead of jumping to it.
        var dx = 0f
        var dy = 0f
        view.setOnTouchListener { v, e ->
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    dx = e.rawX - v.translationX
                    dy = e.rawY - v.translationY
                }
                // Moves are ignored until clickMillis has passed since the press: with 200, a
                // release at 150 ms is a click and a move at 300 ms drags.
                MotionEvent.ACTION_MOVE -> if (e.eventTime - e.downTime > clickMillis) {
                    v.translationX = e.rawX - dx
                    v.translationY = e.rawY - dy
                }
                // Both keys are shared by every registered view.
                MotionEvent.ACTION_UP -> if (e.eventTime - e.downTime <= clickMillis) v.performClick() else
                    AhzySpHelper.getSp(v.context).edit().putFloat(SP_DRAG_X, v.translationX).putFloat(SP_DRAG_Y, v.translationY).apply()
            }
            // Consuming every event stops the view's own click handling, which is why a click is
            // raised through performClick.
            true
        }
    }

    /**
     * Returns (0, 0) until a drag has been saved.
     */
    fun getPositionSp(context: Context) =
        AhzySpHelper.getSp(context).let { PointF(it.getFloat(SP_DRAG_X, 0f), it.getFloat(SP_DRAG_Y, 0f)) }
}
