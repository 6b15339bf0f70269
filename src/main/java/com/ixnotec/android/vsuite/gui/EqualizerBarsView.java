/*
 * Draws an equalizer-style grid of segmented vertical bars whose heights follow a dB reading taken
 * from a ValueProvider on each frame. onMeasure works out column and row counts, segment sizes and
 * spacing from styled attributes or defaults, then marks the drawing tools stale. The next
 * onDrawFrame rebuilds the gradient bar bitmap, the outlined empty-segment bitmap and a seeded
 * table of bar heights for each level. Each frame then maps the reading to a level and copies that
 * level's heights, or runs a bouncing idle marker at level 0. Finally it copies the lower part of
 * the bar bitmap into each column.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.vsuiteapp.R;

import java.util.Random;

/**
 * Provides a Equalizer like view that displays a sequence of bars where each bar is made up of multiple segments.
 *
 */
public class EqualizerBarsView extends AnimationView {

//--------------------------------------------
// Constants
//--------------------------------------------
    private static final Logger LOGGER = new Logger("EqualizerBarsView");

    private final int DEFAULT_COLUMN_COUNT = 6;
    private final int DEFAULT_ROW_COUNT = 7;
    /**
     * Scratch rectangles reused for every column on every frame; their fields are overwritten
     * before each draw.
     */
    private final Rect mSrcRect = new Rect();
    private final Rect mDstRect = new Rect();

//--------------------------------------------
// Interfaces/Classes
//--------------------------------------------
    public interface ValueProvider {
        /**
         * Returns a value to be used to determine how many segments in the bars to activate.
         *
         * @return a value used to determine how many segments in the bars to activate.
         */
        public float getValue();
    };

//--------------------------------------------
// Members
//--------------------------------------------
    private ValueProvider mValueProvider;
    /**
     * Resolved layout set by onMeasure; these values fix the bitmap sizes and every column's x
     * position, so any change to them needs the drawing tools rebuilt.
     */
    public int mNumColumns;
    public int mNumRows;
    public int mSegWidth;
    public int mSegHeight;
    // horizontal spacing between segments
    public int mSpacingX;
    // vertical spacing between segments
    public int mSpacingY;
    private final int DEFAULT_SEG_WIDTH;
    private final int DEFAULT_SEG_HEIGHT;
    private final int DEFAULT_HORIZONTAL_SPACING;
    private final int DEFAULT_VERTICAL_SPACING;
    /**
     * Raw attribute values where -1 means unset; measureDimension replaces counts and sizes at or
     * below 0, and spacings below 0, with the DEFAULT_ constants.
     */
    private int mUserSegmentWidth;
    private int mUserSegmentHeight;
    private int mUserHorizontalSegmentSpacing;
    private int mUserVerticalSegmentSpacing;
    private int mUserColumnCount;
    private int mUserRowCount;

    /**
     * Upper bound on how many segments below a level's top row a bar may randomly fall; it also
     * sets the level count in prepareDrawingTools.
     */
    public int mMaxDepth;
    public int mLowColor;
    public int mHighColor;
    /**
     * Readings at mLowDbLevel map to level 0 and readings at mHighDbLevel map to mNumLevels, with
     * equal dB steps in between.
     */
    private float mLowDbLevel;
    private float mHighDbLevel;

    /**
     * Built by prepareBitmaps: a full-height gradient column with transparent gaps between
     * segments, and a single outlined segment shown for empty columns.
     */
    private Bitmap mBarBitmap;
    private Bitmap mEmptyBarBitmap;

    /**
     * Cleared by onMeasure so the next frame rebuilds bitmaps and level tables for the new layout.
     */
    private boolean mDrawingToolsValid;
    /**
     * mBarValues holds the lit segment count for each column in the current frame;
     * mLevelBarValues[level] holds the precomputed counts for levels 1 to mNumLevels.
     */
    private int[] mBarValues;
    private int[][] mLevelBarValues;

    /**
     * Idle animation state: the marker column moves once every mIdleFrameRateDivider frames and
     * bounces between the first and last columns.
     */
    private int mIdleFrameRateDivider;
    private int mIdleFrameCount;
    private int mIdleSegmentOutlineWidth;
    private int mIdleIndex;
    private boolean mIdleReverseDirection;
    /**
     * mNumLevels counts every nonzero level; the first mNumLowerLevels of them are the ramp-up
     * before the random depth reaches mMaxDepth.
     */
    private int mNumLevels;
    private int mNumLowerLevels;

    /**
     * Outputs of measureDimension, read by onMeasure straight after each call.
     */
    private int mMeasuredSpacing;
    private int mMeasuredSegSize;
    private int mMeasuredViewSize;
    private int mMeasuredSegCount;

//--------------------------------------------
// Methods
//--------------------------------------------

    public EqualizerBarsView(Context context) {
        this(context, null);
    }

    public EqualizerBarsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EqualizerBarsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read by index within R.styleable.EqualizerBarView; -1 marks sizes and
        // counts that the layout left unset.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EqualizerBarView);

        final float density = context.getResources().getDisplayMetrics().density;

        // getScaledDimension returns its input unchanged here, so these defaults are raw pixels
        // unless a subclass overrides it.
        DEFAULT_SEG_WIDTH = this.getScaledDimension(20, density);
        DEFAULT_SEG_HEIGHT = this.getScaledDimension(8, density);
        DEFAULT_HORIZONTAL_SPACING = this.getScaledDimension(4, density);
        DEFAULT_VERTICAL_SPACING = this.getScaledDimension(2, density);

        mUserSegmentWidth = a.getDimensionPixelSize(2, -1);
        mUserSegmentHeight = a.getDimensionPixelSize(3, -1);
        mUserHorizontalSegmentSpacing = a.getDimensionPixelSize(4, -1);
        mUserVerticalSegmentSpacing = a.getDimensionPixelSize(5, -1);
        mUserColumnCount = a.getInt(1, -1);
        mUserRowCount = a.getInt(0, -1);
        mMaxDepth = a.getInt(6, 3);
        mLowColor = a.getColor(7, 0xff06ecf3);
        mHighColor = a.getColor(8, 0xff036163);
        mLowDbLevel = a.getFloat(9, -110);
        mHighDbLevel = a.getFloat(10, -15);
        mIdleFrameRateDivider = a.getInt(11, 2);
        // A divider at or below zero is raised to 1, so the idle marker then moves every frame.
        if (mIdleFrameRateDivider <= 0) {
            mIdleFrameRateDivider = 1;
        }
        mIdleSegmentOutlineWidth = a.getDimensionPixelSize(12, 1);

        a.recycle();
    }

    public void setValueProvider(ValueProvider valueProvider) {
        mValueProvider = valueProvider;
    }

    /**
     * Density is ignored and the value is returned as given; subclasses may override this to scale
     * the defaults.
     */
    protected int getScaledDimension(int unscaledDimension, float density) {
        return unscaledDimension;
    }

    @Override
    protected void onDrawFrame(Canvas canvas) {
        // Tools are rebuilt lazily after onMeasure clears the flag; this must happen before
        // calculateLevel, which divides by mNumLevels.
        if (!mDrawingToolsValid) {
            prepareDrawingTools();
        }

        int level = calculateLevel();

        generateBarValues(level);

        // SRC replaces pixels instead of blending, so the previous frame is wiped to transparent.
        canvas.drawColor(0x0, PorterDuff.Mode.SRC);

        for (int ix = 0; ix < mNumColumns; ix++) {
            if (mBarValues[ix] != 0) {
                // part of a bar
                mSrcRect.left = 0;
                mSrcRect.right = mSegWidth;
                mSrcRect.bottom = mBarBitmap.getHeight();
                // Copies only the bottom mBarValues[ix] segments and keeps their vertical
                // position; with 7 rows of 8 px and 2 px spacing, a value of 3 gives top = 4 * 10
                // = 40, so the segments sit at 40, 50 and 60 down to the bitmap bottom at 68.
                mSrcRect.top = (mNumRows - mBarValues[ix]) * (mSegHeight + mSpacingY);
                mDstRect.set(mSrcRect);
                // Shifts the copy to column ix; with 20 px segments and 4 px spacing, column 2
                // starts at x = 48.
                mDstRect.left = (mSegWidth + mSpacingX) * ix;
                mDstRect.right = mDstRect.left + mSegWidth;
                canvas.drawBitmap(mBarBitmap, mSrcRect, mDstRect, null);
            } else {
                // part of the empty bar
                mSrcRect.left = 0;
                mSrcRect.right = mSegWidth;
                mSrcRect.top = 0;
                mSrcRect.bottom = mSegHeight;
                mDstRect.left = (mSegWidth + mSpacingX) * ix;
                mDstRect.right = mDstRect.left + mSegWidth;
                // Columns with no lit segments show the outlined segment in the bottom row, at y =
                // 6 * 10 = 60 with the sizes above.
                mDstRect.top = (mNumRows - 1) * (mSegHeight + mSpacingY);
                mDstRect.bottom = mDstRect.top + mSegHeight;
                canvas.drawBitmap(mEmptyBarBitmap, mSrcRect, mDstRect, null);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The base-class lock is held so the layout fields and the stale flag are updated
        // together.
        synchronized (mLock) {
            // The width of the view.
            measureDimension(widthMeasureSpec, mUserColumnCount, mUserSegmentWidth, mUserHorizontalSegmentSpacing, DEFAULT_COLUMN_COUNT, DEFAULT_SEG_WIDTH, DEFAULT_HORIZONTAL_SPACING);
            mNumColumns = mMeasuredSegCount;
            mSegWidth = mMeasuredSegSize;
            mSpacingX = mMeasuredSpacing;
            int width = mMeasuredViewSize;

            // The height of the view.
            measureDimension(heightMeasureSpec, mUserRowCount, mUserSegmentHeight, mUserVerticalSegmentSpacing, DEFAULT_ROW_COUNT, DEFAULT_SEG_HEIGHT, DEFAULT_VERTICAL_SPACING);
            mNumRows = mMeasuredSegCount;
            mSegHeight = mMeasuredSegSize;
            mSpacingY = mMeasuredSpacing;
            int height = mMeasuredViewSize;

            // Bitmaps and level tables built for the previous layout no longer match these sizes.
            mDrawingToolsValid = false;
            setMeasuredDimension(width, height);
        }
    }

    /**
     * From the provided level, sets the value for each bar (that will range from 0 to the max number of rows).
     * The values are written back to the mBarValues array which is used to determine
     * how many segments in a bar need to be on; anything above 0 means on, zero is off.
     *
     * @param level the level of the value provider which is used to determine how many segments in a bar to turn on.
     */
    private void generateBarValues(int level) {
        // Out-of-range levels are clamped so the mLevelBarValues lookup below stays in bounds.
        if (level < 0) {
            level = 0;
        }
        else if (level > mNumLevels) {
            level = mNumLevels;
        }

        // Level 0 runs the idle animation: every column shows the empty outline except the marker
        // column, which shows one lit bottom segment.
        if (level == 0) {
            // make sure the bar values are clear
            for (int ix = 0; ix < mNumColumns; ix++) {
                mBarValues[ix] = 0;
            }
            mBarValues[mIdleIndex] = 1;

            mIdleFrameCount++;
            if (mIdleFrameCount >= mIdleFrameRateDivider) {
                mIdleFrameCount = 0;

                // With 6 columns the marker visits 0,1,2,3,4,5,4,3,2,1,0,1 and so on; when it runs
                // past an end it jumps to the second column from that end, so the end column is
                // not shown twice.
                if (mIdleReverseDirection) {
                    if (--mIdleIndex < 0) {
                        mIdleIndex = Math.min(1, mNumColumns - 1);
                        mIdleReverseDirection = false;
                    }
                }
                else {
                    if (++mIdleIndex >= mNumColumns) {
                        mIdleIndex = Math.max(mNumColumns - 2, 0);
                        mIdleReverseDirection = true;
                    }
                }
            }
        }
        else {
            for (int ix = 0; ix < mNumColumns; ix++) {
                mBarValues[ix] = mLevelBarValues[level][ix];
            }
        }
    }

    private void prepareDrawingTools() {
        // Calculate the number of levels available based on row count and bar max depth total.
        // The total level entries will include the bars on one row.
        mNumLevels = (mNumRows - mMaxDepth + 1) * mMaxDepth;
        mNumLowerLevels = 0;
        // mNumLowerLevels is 1 + 2 + ... + (mMaxDepth - 1); with 7 rows and a max depth of 3 it is
        // 3, and the total becomes (7 - 3 + 1) * 3 + 3 = 18 levels.
        for (int ix = mMaxDepth - 1; ix > 0; ix--) {
            mNumLowerLevels += ix;
        }
        mNumLevels += mNumLowerLevels;

        prepareBitmaps();

        // Sized to the current column count, since generateBarValues and onDrawFrame index it by
        // column.
        mBarValues = new int[mNumColumns];
        prepareLevelBarValues();

        mDrawingToolsValid = true;
    }

    private void prepareBitmaps() {
        int targetWidth = mSegWidth;
        // The bar spans every row and the gaps between them, e.g. 7 * 8 + 6 * 2 = 68 px tall.
        int targetHeight = (mSegHeight * mNumRows + mSpacingY * (mNumRows - 1));
        mBarBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        // The gradient runs from mHighColor at the top to mLowColor at the bottom, so a lit
        // segment's colour depends on its row, not on the bar's height.
        LinearGradient shader = new LinearGradient(0, 0, 0, targetHeight, mHighColor, mLowColor, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setShader(shader);
        Canvas canvas = new Canvas(mBarBitmap);
        canvas.drawRect(0, 0, targetWidth, targetHeight, paint);
        for (int ix = 1; ix < mNumRows; ix++) {
            // Each gap starts just below segment ix - 1; with 8 px segments and 2 px spacing the
            // gaps are 8-10, 18-20 and so on. Each gap is clipped in turn while it is
            // cleared.
            int clippingLine = (mSegHeight * ix + mSpacingY * (ix - 1));
            canvas.save();
            canvas.clipRect(0, clippingLine, targetWidth, clippingLine + mSpacingY);
            canvas.drawColor(0x0, PorterDuff.Mode.SRC);
            canvas.restore();
        }

        targetWidth = mSegWidth;
        targetHeight = mSegHeight;
        mEmptyBarBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);

        canvas = new Canvas(mEmptyBarBitmap);

        // The clip bounds start as the whole bitmap, so the inset leaves a border of
        // mIdleSegmentOutlineWidth pixels on every side.
        Rect clipBounds = canvas.getClipBounds();
        clipBounds.inset(mIdleSegmentOutlineWidth, mIdleSegmentOutlineWidth);

        // Filling with mLowColor and then clearing only the inner rectangle leaves a hollow
        // outlined segment.
        canvas.drawColor(mLowColor, PorterDuff.Mode.SRC);

        canvas.clipRect(clipBounds);

        canvas.drawColor(0x0, PorterDuff.Mode.SRC);
    }

    private void prepareLevelBarValues() {
        // use a constant value seed instead of the default for more deterministic results
        Random rand = new Random(1024);
        // Row 0 stays null because level 0 is handled by the idle animation and never reads this
        // table.
        mLevelBarValues = new int[mNumLevels + 1][];
        for (int levelIx = 1; levelIx <= mNumLevels; levelIx++) {

            mLevelBarValues[levelIx] = new int[mNumColumns];

            // First determine the lower level for the bars along with the "depth", the number of segments starting from the
            // lower level which should be on.
            int lowerLevel, depth;
            if (levelIx <= mNumLowerLevels) {
                // Handle the lower levels, before the depth has reached the max depth.
                lowerLevel = 0;
                int depthCtr = levelIx;
                for (int ix = 1; ix < mMaxDepth && depthCtr > 0; ix++) {
                    depthCtr -= ix;
                    lowerLevel++;
                }
                // Turns the overshoot of the subtraction into a depth; with a max depth of 3,
                // level 1 gives lowerLevel 1 and depth 1, level 2 gives 2 and 2, and level 3 gives
                // 2 and 1.
                depth = 1 - depthCtr;
            }
            else if (levelIx < mNumLevels) {
                // Start doing subsequent cycles, where the lower level rises with the level and the depth
                // cycles within the max depth.
                int ctr = levelIx - mNumLowerLevels;
                // With 3 lower levels and a max depth of 3, level 4 gives ctr 1, lowerLevel 3 and
                // depth 2; level 6 gives lowerLevel 4 and depth 3; level 17 gives lowerLevel 7 and
                // depth 1.
                lowerLevel = ctr / mMaxDepth + mMaxDepth;
                depth = mMaxDepth - ctr % mMaxDepth;
            } else {
                // At level mNumLevels: Lower level is at row mNumRows, depth is 0.
                lowerLevel = mNumRows;
                // The top level lights every segment of every bar, with no random spread.
                depth = 0;
            }

            // Now generate the values for each bar based on the lower level and depth.
            if (depth == 0) {
                for (int ix = 0; ix < mNumColumns; ix++) {
                    mLevelBarValues[levelIx][ix] = lowerLevel;
                }
            } else {
                // randomly pick a value from lower level - depth up to the lower level (at least 1).
                depth++;
                for (int ix = 0; ix < mNumColumns; ix++) {
                    mLevelBarValues[levelIx][ix] = lowerLevel - rand.nextInt(depth);
                    if (mLevelBarValues[levelIx][ix] == 0) {
                        mLevelBarValues[levelIx][ix] = 1;
                    }
                }
            }
        }
    }

    private int calculateLevel() {
        int level;
        if (mValueProvider == null) {
            level = 0;
        } else {
            // Levels are equal slices of the dB range; with the defaults of -110 to -15 and 18
            // levels, each slice is 95 / 18, about 5.28 dB.
            final float delta = mHighDbLevel - mLowDbLevel;
            final float levelToDbFactor = delta / mNumLevels;
            float dbLevel = mValueProvider.getValue();
            LOGGER.logI("calculateLevel: db " + dbLevel + " mLowDbLevel " + mLowDbLevel + " levelStepDb " + levelToDbFactor + " mNumLevels " + mNumLevels);
            // A reading of exactly 0 is pushed 1000 dB below the low level so it maps to level 0.
            if (dbLevel == 0f) {
                dbLevel = mLowDbLevel - 1000f;
            }

            dbLevel -= mLowDbLevel;

            // E.g. -60 dB becomes 50 after the offset, and 50 / 5.28 rounds to 9; results below 1
            // become 0, which selects the idle animation.
            level = Math.round(dbLevel / levelToDbFactor);
            if (level > mNumLevels) {
                level = mNumLevels;
            } else if (level < 1) {
                level = 0;
            }
            LOGGER.logI("calculateLevel: level " + level);
        }
        return level;
    }

    /**
     * Fills the four mMeasured fields for one axis; a user spacing of 0 is kept, while counts or
     * sizes of 0 or below fall back to the defaults.
     */
    private void measureDimension(int measureSpec, int segCount, int segSize, int segSpace, int defaultSegCount, int defaultSegSize, int defaultSegSpace) {
        int mode = MeasureSpec.getMode(measureSpec);
        int result = -1;

        // Calculate the segment parameters.
        if (result < 0) {
            segCount = (segCount > 0 ? segCount : defaultSegCount);
            segSize = (segSize > 0 ? segSize : defaultSegSize);
            segSpace = (segSpace >= 0 ? segSpace : defaultSegSpace);
        } else {
            segCount = (segCount > 0 || segSize > 0 ? segCount : defaultSegCount);
            if (segCount <= 0) {
                segSpace = (segSpace >= 0 ? segSpace : defaultSegSpace);
                segCount = result / (segSize + segSpace);
            } else {
                segSpace = (segSize > 0 || segSpace >= 0 ? segSpace : defaultSegSpace);
                if (segSpace < 0) {
                    segSpace = segCount > 1 ? (result - segCount * segSize) / (segCount - 1) : 0;
                } else {
                    segSize = (result - (segCount - 1) * segSpace) / segCount;
                }
            }
        }
        mMeasuredSegCount = segCount;
        mMeasuredSegSize = segSize;
        mMeasuredSpacing = segSpace;

        // Under EXACTLY the parent's size is taken as is and segments are not resized to fit it.
        // Otherwise the natural size is count * size + (count - 1) * spacing, e.g. 140 px wide or
        // 68 px tall with the defaults, capped by the spec under AT_MOST.
        if (mode == MeasureSpec.EXACTLY) {
            mMeasuredViewSize = MeasureSpec.getSize(measureSpec);
        } else {
            result = segCount * segSize + (segCount - 1) * segSpace;
            if (mode == MeasureSpec.AT_MOST) {
                mMeasuredViewSize = Math.min(result, MeasureSpec.getSize(measureSpec));
            } else {
                mMeasuredViewSize = result;
            }
        }
    }
}
