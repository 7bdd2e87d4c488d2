/*
 * Draws a page of novel text, or a centred loading message, into a private RGB_565 bitmap, then
 * copies that bitmap onto the view's canvas. updateContent stores the font size, line count,
 * lines, theme and loading flag, and recomputes line spacing; it re-applies theme colours only
 * when the theme or night flag changes. Attaching to a window recreates the bitmap and detaching
 * frees it. While loading, each redraw re-posts a six-second runnable on the UI handler, and
 * detaching cancels that runnable.
 */
package com.ucweb.plugin.novel.view.reader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.handler.UiHandler;

import java.util.List;

/**
 * Renders one page into an off-screen bitmap sized to the view and copies that bitmap in each
 * onDraw. Text is re-rendered only after updateContent or an attach sets needsDraw, or on a size
 * change.
 */
@SuppressLint({"ViewConstructor"})
public class NovelPageCanvasView
  extends LinearLayout
{
  private Bitmap bitmap;
  private Canvas canvas;
  int backgroundColor = 0;
  private BitmapDrawable backgroundDrawable = null;
  final Paint textPaint;
  private int theme = -1;
  private boolean nightMode = false;
  private int fontSize = 0;
  private int lineCount = 0;
  boolean loading = false;
  private List<String> content;
  private int screenWidth = 0;
  private int screenHeight = 0;
  private int lineSpacing = 0;
  private boolean needsDraw = true;
  private final Runnable timeOutRunnable;
  final NovelPageTimeOutView timeOutView;
  
  public NovelPageCanvasView(Context paramContext, MessageHandler paramMessageHandler)
  {
    super(paramContext);
    // Flag 1 is Paint.ANTI_ALIAS_FLAG. Left alignment makes drawText's x the start of each line.
    this.textPaint = new Paint(1);
    this.textPaint.setTextAlign(Paint.Align.LEFT);
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
    // The first bitmap uses the full display size; onSizeChanged replaces it once the real view
    // size is known.
    this.screenWidth = localDisplayMetrics.widthPixels;
    this.screenHeight = localDisplayMetrics.heightPixels;
    // LinearLayout skips onDraw by default, and the cached bitmap is painted only from onDraw.
    setWillNotDraw(false);
    setOrientation(LinearLayout.VERTICAL);
    // 17 is Gravity.CENTER.
    setGravity(17);
    this.timeOutView = new NovelPageTimeOutView(paramContext, paramMessageHandler);
    this.timeOutRunnable = new PlaceholderRunnable(this);
    initBitmap();
  }
  
  private void computeLineSpacing()
  {
    // With zero or one line, spacing is the fixed pageGap, which also avoids dividing by zero.
    this.lineSpacing = NovelReaderWidget.pageGap;
    if (this.lineCount > 1) {
      // Spreads the free height evenly between lines. Example: height 1920, 20 lines of 60 px,
      // reserves totalling 120 gives (1920-1200-120)/19 = 31 by integer division.
      this.lineSpacing = ((this.screenHeight - this.lineCount * this.fontSize - (NovelReaderWidget.bottomReserve + NovelReaderWidget.topReserve)) / (this.lineCount - 1));
    }
  }
  
  private void drawContent()
  {
    // The canvas is null after recycleBitmap and stays null until initBitmap runs again.
    if (this.canvas == null) {
      return;
    }
    removeAllViews();
    setWillNotDraw(false);
    drawBackground();
    if (!this.loading)
    {
      if (this.content != null)
      {
        // drawText takes a baseline, so the first line sits one font size below the top reserve.
        // Line j is drawn at that baseline plus j*(fontSize+lineSpacing).
        int i = NovelReaderWidget.topReserve + this.fontSize;
        int j = 0;
        while (j < this.content.size())
        {
          String str = (String)this.content.get(j);
          this.canvas.drawText(str, NovelReaderWidget.menuBarHeight, j * (this.fontSize + this.lineSpacing) + i, this.textPaint);
          j += 1;
        }
      }
    }
    else
    {
      String str1 = ResourceStore.getInstance().getString("novel_page_data_loading", "novel_page_data_loading");
      // Centres the text horizontally by subtracting half its measured width from half the canvas
      // width.
      int j = (int)(this.canvas.getWidth() / 2 - this.textPaint.measureText(str1) / 2.0F);
      // ascent is negative, so this puts the middle of the glyphs at the centre. Example: height
      // 1000, ascent -50, descent 12 gives 500 - (-38/2) = 519.
      int i = (int)(this.canvas.getHeight() / 2 - (this.textPaint.descent() + this.textPaint.ascent()) / 2.0F);
      this.canvas.drawText(str1, j, i, this.textPaint);
      // restart the loading time-out
      UiHandler.removeCallbacks(this.timeOutRunnable);
      UiHandler.postDelayed(this.timeOutRunnable, 6000L);
    }
  }
  
  private void applyTheme()
  {
    Theme localTheme = ResourceHolder.getSharedInstance();
    // Clearing the drawable first makes themes 2 to 4 fall back to drawColor. Theme 0 or any
    // unknown value keeps the previous colour and text colour.
    this.backgroundDrawable = null;
    switch (this.theme)
    {
    case 0: 
    default: 
      return;
    case 1: 
      this.backgroundColor = 0;
      this.backgroundDrawable = ((BitmapDrawable)ResourceHolder.getSharedInstance().getDrawable(694568302, -1, -1));
      this.textPaint.setColor(localTheme.getColor(-2019003152));
      return;
    case 2: 
      this.backgroundColor = localTheme.getColor(897900224);
      this.textPaint.setColor(localTheme.getColor(-1467769806));
      return;
    case 3: 
      this.backgroundColor = localTheme.getColor(-1832586188);
      this.textPaint.setColor(localTheme.getColor(-1251886778));
      return;
    case 4: 
      this.backgroundColor = localTheme.getColor(-1889984485);
      this.textPaint.setColor(localTheme.getColor(1578416485));
      return;
    }
  }
  
  final void drawBackground()
  {
    if (this.backgroundDrawable != null)
    {
      // The tiled bitmap repeats across the whole page bounds.
      this.backgroundDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
      this.backgroundDrawable.setBounds(0, 0, this.screenWidth, this.screenHeight);
      this.backgroundDrawable.draw(this.canvas);
      return;
    }
    this.canvas.drawColor(this.backgroundColor);
  }
  
  private void initBitmap()
  {
    recycleBitmap();
    // RGB_565 has no alpha channel, so the page is always opaque.
    this.bitmap = Bitmap.createBitmap(this.screenWidth, this.screenHeight, Bitmap.Config.RGB_565);
    this.canvas = new Canvas(this.bitmap);
  }
  
  private void recycleBitmap()
  {
    // Only a live bitmap is recycled. The canvas is dropped along with it so that drawContent
    // bails out.
    if ((this.bitmap != null) && (!this.bitmap.isRecycled()))
    {
      this.bitmap.recycle();
      this.bitmap = null;
      this.canvas = null;
    }
  }
  
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // Detaching freed the old bitmap, so a new one is made here and needsDraw forces it to be
    // repainted.
    initBitmap();
    this.needsDraw = true;
  }
  
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    UiHandler.removeCallbacks(this.timeOutRunnable);
    recycleBitmap();
  }
  
  protected void onDraw(Canvas paramCanvas)
  {
    if (this.needsDraw)
    {
      drawContent();
      this.needsDraw = false;
    }
    // Matching densities stops drawBitmap from scaling the page.
    this.bitmap.setDensity(paramCanvas.getDensity());
    paramCanvas.drawBitmap(this.bitmap, 0.0F, 0.0F, null);
  }
  
  protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // Does nothing when the size is unchanged, for example on a first layout at full display size.
    if ((this.screenWidth != paramInt1) || (this.screenHeight != paramInt2))
    {
      this.screenWidth = paramInt1;
      this.screenHeight = paramInt2;
      computeLineSpacing();
      initBitmap();
      applyTheme();
      drawContent();
    }
  }
  
  public final void updateContent(int paramInt1, int paramInt2, int paramInt3, boolean paramBoolean1, List<String> paramList, boolean paramBoolean2)
  {
    this.loading = paramBoolean2;
    // A zero or negative font size is ignored, and the previous size stays in effect.
    if ((paramInt1 > 0) && (this.fontSize != paramInt1))
    {
      this.fontSize = paramInt1;
      this.textPaint.setTextSize(paramInt1);
    }
    if (this.lineCount != paramInt2) {
      this.lineCount = paramInt2;
    }
    this.content = paramList;
    computeLineSpacing();
    // timeOutView's theme is refreshed together with the page colours.
    if ((this.theme != paramInt3) || (this.nightMode != paramBoolean1))
    {
      this.theme = paramInt3;
      this.nightMode = paramBoolean1;
      applyTheme();
      this.timeOutView.refresh();
    }
    // Nothing is repainted here; the new content is drawn into the bitmap on the next onDraw.
    this.needsDraw = true;
  }
}
