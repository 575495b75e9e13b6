/*
 * Lays photos over a background image in the cells of a CollageLayout and lets the user rearrange
 * them by touch. setPuzzleLayout and onSizeChanged rebuild the cells in view pixels through
 * relayout. addPiece fills cells in index order, so piece i always sits in cell i. onTouchEvent
 * turns each gesture on handlingPiece into a tap, drag or pinch, and on release selects, swaps or
 * settles it. onDraw paints pieces, divider lines and the selection from that shared state, and
 * drawCollage reuses it with the selection hidden.
 */
package photo.editor.scarycamera.CustomCollage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import photo.editor.scarycamera.CollageMaker.CollageMakerActivity;

/**
 * The collage: its image (drawable) is the background; on it each cell of the layout shows one
 * photo, clipped to the cell moved in by the padding and rounded at its corners. A tap selects a
 * photo; dragging moves it inside its cell, or swaps it with the photo of the cell it is dropped
 * on; two fingers zoom it. A photo that no longer covers its cell slides back.
 */
public class PuzzleView extends AppCompatImageView {

    public interface OnPieceSelectedListener {
        void onPieceSelected(PuzzlePiece piece, int position);
    }

    private CollageLayout puzzleLayout;
    /**
     * One entry per layout unit, rebuilt whenever the layout or the view size changes; pieces must
     * never outnumber it, which addPiece ensures.
     */
    private final List<PieceArea> areas = new ArrayList<>();
    private final List<PuzzlePiece> pieces = new ArrayList<>();
    private PuzzlePiece selectedPiece;
    /**
     * The piece under the gesture in progress, set on ACTION_DOWN and cleared on ACTION_UP;
     * selectedPiece instead lasts until the next tap or resetPieces.
     */
    private PuzzlePiece handlingPiece;
    private OnPieceSelectedListener onPieceSelectedListener;
    private boolean touchEnable;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    /**
     * True only while drawCollage runs; onDraw then leaves out the selection outline and handles.
     */
    private volatile boolean capturing;
    private int lineSize = 4;
    private int animateDuration = 300;
    private float piecePadding;
    private float pieceRadian;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    /**
     * Drag origin: the down point, or the remaining finger after a pinch ends; MOVE translates by
     * the offset from it.
     */
    private float downX;
    private float downY;
    /**
     * Finger distance at pinch start; 0 means no pinch is running, so MOVE falls back to dragging.
     */
    private float downSpan;
    private float midX;
    private float midY;
    /**
     * Whether the gesture became a drag or pinch; if it is still false on ACTION_UP, the gesture
     * counts as a tap.
     */
    private boolean moved;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
        // Finger movement shorter than this many pixels still counts as a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineSize);
        linePaint.setColor(Color.WHITE);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(4);
        handlePaint.setStrokeWidth(12);
        handlePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setPuzzleLayout(CollageLayout layout) {
        puzzleLayout = layout;
        // Pieces are dropped before relayout, so its index loop never reaches past the new,
        // possibly shorter, area list.
        pieces.clear();
        selectedPiece = null;
        handlingPiece = null;
        relayout();
    }

    /**
     * Turns each layout unit into a PieceArea for the current view size, then gives every existing
     * piece its cell again and refits it, so a resize keeps photos covering their cells. Before
     * the first layout pass, getWidth and getHeight are 0; onSizeChanged runs this again once the
     * size is known.
     */
    private void relayout() {
        areas.clear();
        if (puzzleLayout != null) {
            for (float[] unit : puzzleLayout.getAreas()) {
                areas.add(new PieceArea(unit, getWidth(), getHeight()));
            }
        }
        for (int i = 0; i < pieces.size(); i++) {
            pieces.get(i).bounds = areas.get(i);
            pieces.get(i).fill();
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        relayout();
    }

    /** Puts the bitmap into the next empty cell; does nothing when every cell has a photo. */
    public void addPiece(Bitmap bitmap) {
        if (pieces.size() < areas.size()) {
            // The new piece takes the cell at index pieces.size(), so the third photo added goes
            // to cell 2; its path starts null.
            pieces.add(new PuzzlePiece(bitmap, null, areas.get(pieces.size())));
            invalidate();
        }
    }

    /** Shows the bitmap in the selected cell, fitted anew. */
    public void replacePiece(Bitmap bitmap, String path) {
        if (selectedPiece != null) {
            selectedPiece.setBitmap(bitmap);
            selectedPiece.path = path;
            // fill refits the matrix to the new bitmap, dropping the old photo's pan and zoom.
            selectedPiece.fill();
            invalidate();
        }
    }

    /** Ends the selection and any gesture; the photos stay. */
    public void resetPieces() {
        selectedPiece = null;
        handlingPiece = null;
        invalidate();
    }

    public List<PuzzlePiece> getPieces() {
        return pieces;
    }

    public PuzzlePiece getSelectedPiece() {
        return selectedPiece;
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        onPieceSelectedListener = listener;
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public boolean isNeedDrawLine() {
        return needDrawLine;
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public int getLineSize() {
        return lineSize;
    }

    public void setLineSize(int lineSize) {
        this.lineSize = lineSize;
        linePaint.setStrokeWidth(lineSize);
        invalidate();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setSelectedLineColor(int color) {
        selectedPaint.setColor(color);
        invalidate();
    }

    public void setHandleBarColor(int color) {
        handlePaint.setColor(color);
        invalidate();
    }

    /** How long a photo takes to slide back over its cell, in milliseconds. */
    public void setAnimateDuration(int duration) {
        animateDuration = duration;
    }

    public void setPiecePadding(float padding) {
        piecePadding = padding;
        invalidate();
    }

    public float getPieceRadian() {
        return pieceRadian;
    }

    public void setPieceRadian(float radian) {
        pieceRadian = radian;
        invalidate();
    }

    /** Draws the collage as shown but without the selection. */
    public void drawCollage(Canvas canvas) {
        // Set inside try/finally, so an exception in draw cannot leave the selection hidden for
        // later frames.
        capturing = true;
        try {
            draw(canvas);
        } finally {
            capturing = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The drawable, stretched by FIT_XY, is painted first as the background under every cell.
        super.onDraw(canvas);
        for (PuzzlePiece piece : pieces) {
            // save and restore keep each clip to its own piece; without them the clips would
            // intersect and later pieces would vanish.
            canvas.save();
            canvas.clipPath(piece.bounds.path(piecePadding, pieceRadian));
            canvas.drawBitmap(piece.bitmap, piece.getMatrix(), bitmapPaint);
            canvas.restore();
        }
        if (needDrawLine) {
            for (PieceArea area : areas) {
                // points holds four corners as x,y pairs, and edge i runs from corner i to corner
                // (i+1)%4. outer[i] marks an edge on the collage border, which is drawn only when
                // needDrawOuterLine is set.
                for (int i = 0; i < 4; i++) {
                    int n = (i + 1) % 4;
                    if (needDrawOuterLine || !area.outer[i]) {
                        canvas.drawLine(area.points[2 * i], area.points[2 * i + 1], area.points[2 * n], area.points[2 * n + 1], linePaint);
                    }
                }
            }
        }
        if (selectedPiece != null && !capturing) {
            PieceArea area = selectedPiece.bounds;
            canvas.drawPath(area.path(piecePadding, pieceRadian), selectedPaint);
            for (int i = 0; i < 4; i++) {
                int n = (i + 1) % 4;
                // Each handle is centred on an edge's midpoint and spans a quarter of its length:
                // for an edge from (0,0) to (400,0), dx is 50 and the bar runs from x 150 to 250.
                float x = (area.points[2 * i] + area.points[2 * n]) / 2, y = (area.points[2 * i + 1] + area.points[2 * n + 1]) / 2;
                float dx = (area.points[2 * n] - area.points[2 * i]) / 8, dy = (area.points[2 * n + 1] - area.points[2 * i + 1]) / 8;
                canvas.drawLine(x - dx, y - dy, x + dx, y + dy, handlePaint);
            }
        }
    }

    private PuzzlePiece pieceAt(float x, float y) {
        // Returns the first piece in list order whose cell contains the point, or null when the
        // point lies in no cell.
        for (PuzzlePiece piece : pieces) {
            if (piece.bounds.contains(x, y)) {
                return piece;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) {
            return super.onTouchEvent(event);
        }
        // Read before the switch, so on ACTION_UP it still holds the piece after handlingPiece has
        // been cleared.
        PuzzlePiece piece = handlingPiece;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                handlingPiece = pieceAt(downX, downY);
                if (handlingPiece != null) {
                    // MOVE rebuilds the matrix from piece.recorded, so updateBounds is called at
                    // the start of each gesture phase to base it on the current matrix.
                    handlingPiece.updateBounds();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third is ignored. moved is set so the
                // release is never taken as a tap.
                if (piece != null && event.getPointerCount() == 2) {
                    downSpan = (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                    piece.updateBounds();
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (piece == null) {
                    break;
                }
                Matrix matrix = piece.getMatrix();
                // The pinch scale is the current span over the start span, applied about the fixed
                // start midpoint: fingers 200 px apart at the start and 300 px now give a scale of
                // 1.5.
                if (event.getPointerCount() >= 2 && downSpan > 0) {
                    float scale = (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0)) / downSpan;
                    matrix.set(piece.recorded);
                    matrix.postScale(scale, scale, midX, midY);
                } else if (moved || Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    moved = true;
                    matrix.set(piece.recorded);
                    matrix.postTranslate(event.getX() - downX, event.getY() - downY);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (piece != null) {
                    // The finger that stays becomes the new drag origin and the matrix is recorded
                    // again, so dragging continues from the zoomed state without a jump.
                    int left = event.getActionIndex() == 0 ? 1 : 0;
                    downX = event.getX(left);
                    downY = event.getY(left);
                    downSpan = 0;
                    piece.updateBounds();
                }
                break;
            case MotionEvent.ACTION_UP:
                handlingPiece = null;
                if (piece == null) {
                    break;
                }
                PuzzlePiece target = pieceAt(event.getX(), event.getY());
                // A tap selects the piece and reports its index; a drop on another cell swaps the
                // photos; any other release slides the photo back over its cell.
                if (!moved) {
                    selectedPiece = piece;
                    invalidate();
                    if (onPieceSelectedListener != null) {
                        onPieceSelectedListener.onPieceSelected(piece, pieces.indexOf(piece));
                    }
                } else if (target != null && target != piece && event.getPointerCount() == 1) {
                    swap(piece, target);
                } else {
                    settle(piece);
                }
                break;
            default:
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    /**
     * Only bitmap and path trade places: each piece keeps its cell, and fill then refits both new
     * bitmaps to their cells.
     */
    private void swap(PuzzlePiece a, PuzzlePiece b) {
        Bitmap bitmap = a.bitmap;
        String path = a.path;
        a.setBitmap(b.bitmap);
        a.path = b.path;
        b.setBitmap(bitmap);
        b.path = path;
        List<String> paths = CollageMakerActivity.selectedPaths;
        // These are cell positions; selectedPaths is swapped at the same positions only when both
        // fall inside it, otherwise it is left unchanged.
        int i = pieces.indexOf(a), j = pieces.indexOf(b);
        // the screen's list of photos follows, so that a new template or a Replace finds them
        if (paths != null && Math.max(i, j) < paths.size()) {
            Collections.swap(paths, i, j);
        }
        a.fill();
        b.fill();
        invalidate();
    }

    /** Slides the photo back so that it covers its cell. */
    private void settle(PuzzlePiece piece) {
        // Each of the nine matrix values moves in a straight line from the current matrix to
        // covering(): a translate x of -120 reads -60 at fraction 0.5 and 0 at the end.
        float[] from = new float[9];
        float[] to = new float[9];
        piece.getMatrix().getValues(from);
        piece.covering().getValues(to);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(animateDuration);
        animator.addUpdateListener(animation -> {
            float t = animation.getAnimatedFraction();
            float[] now = new float[9];
            for (int i = 0; i < 9; i++) {
                now[i] = from[i] + (to[i] - from[i]) * t;
            }
            piece.getMatrix().setValues(now);
            // On the last frame the settled matrix is recorded, so the next gesture starts from
            // it.
            if (t == 1) {
                piece.updateBounds();
            }
            invalidate();
        });
        animator.start();
    }
}
