package com.mimelix.onetanimalgames.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.board.Solver;
import app.board.path.PathSolver;
import app.game.GameSettings;
import app.game.TileMatcher;
import app.game.ui.ResourceIds;
import app.geometry.BoardLayout;
import app.geometry.Polyline;
import app.sprite.PlacedSprite;
import app.sprite.SpriteBitmap;

/**
 * The board: deals the current theme's tiles into the solver's grid and draws them, the selected
 * tile and the route of the last match.
 */
public class GameView extends View {

    public Solver gameService;
    public PlacedSprite selectedPiece;
    public Polyline linkInfo;
    // Tile images by kind (drawable id), scaled to the cell
    public SparseArray<Bitmap> tileImages = new SparseArray<>();
    public Paint selectPaint = new Paint();
    public Paint linkPaint = new Paint();

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectPaint.setColor(Color.YELLOW);
        selectPaint.setStyle(Paint.Style.STROKE);
        selectPaint.setStrokeWidth(4);
        linkPaint.setColor(Color.RED);
        linkPaint.setStrokeWidth(6);
    }

    public void setGameService(Solver gameService) {
        this.gameService = gameService;
    }

    public void setSelectedPiece(PlacedSprite selectedPiece) {
        this.selectedPiece = selectedPiece;
    }

    public void setLinkInfo(Polyline linkInfo) {
        this.linkInfo = linkInfo;
    }

    /**
     * Deals a new board: the kinds come in pairs, cycling through the theme's art, and are
     * shuffled over the cells, so every tile has a partner.
     */
    public void startGame() {
        List<Integer> art = ResourceIds.forTheme(GameSettings.getThemeName(getContext()));
        Collections.shuffle(art);
        int cells = BoardLayout.columns * BoardLayout.rows;
        List<Integer> kinds = new ArrayList<>();
        for (int i = 0; i < cells / 2; i++) {
            kinds.add(art.get(i % art.size()));
            kinds.add(art.get(i % art.size()));
        }
        Collections.shuffle(kinds);
        PathSolver solver = (PathSolver) gameService;
        solver.tiles = new PlacedSprite[BoardLayout.columns][BoardLayout.rows];
        for (int i = 0; i < kinds.size(); i++) {
            place(solver, i / BoardLayout.rows, i % BoardLayout.rows, kinds.get(i));
        }
        selectedPiece = null;
        postInvalidate();
    }

    /**
     * Redeals the tiles that are left: the kinds in TileMatcher.tileKinds go back onto the cells
     * in TileMatcher.tileColumns and TileMatcher.tileRows in a new order.
     */
    public void refreshPieces() {
        List<Integer> kinds = new ArrayList<>(TileMatcher.tileKinds);
        Collections.shuffle(kinds);
        PathSolver solver = (PathSolver) gameService;
        for (int i = 0; i < kinds.size(); i++) {
            place(solver, TileMatcher.tileColumns.get(i), TileMatcher.tileRows.get(i), kinds.get(i));
        }
        selectedPiece = null;
        postInvalidate();
    }

    public void place(PathSolver solver, int column, int row, int kind) {
        Bitmap image = tileImages.get(kind);
        if (image == null || image.getWidth() != BoardLayout.cellWidth) {
            Bitmap source = BitmapFactory.decodeResource(getResources(), kind);
            image = Bitmap.createScaledBitmap(source, BoardLayout.cellWidth, BoardLayout.cellHeight, true);
            tileImages.put(kind, image);
        }
        PlacedSprite sprite = new PlacedSprite(column, row);
        sprite.x = solver.layout.gridX + column * BoardLayout.cellWidth;
        sprite.y = solver.layout.gridY + row * BoardLayout.cellHeight;
        sprite.bitmap = new SpriteBitmap(image, kind);
        solver.tiles[column][row] = sprite;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gameService == null || ((PathSolver) gameService).tiles == null) return;
        for (PlacedSprite[] column : ((PathSolver) gameService).tiles) {
            for (PlacedSprite sprite : column) {
                if (sprite != null && sprite.bitmap != null) {
                    canvas.drawBitmap(sprite.bitmap.image, sprite.x, sprite.y, null);
                }
            }
        }
        if (selectedPiece != null) {
            canvas.drawRect(selectedPiece.x, selectedPiece.y, selectedPiece.x + BoardLayout.cellWidth,
                    selectedPiece.y + BoardLayout.cellHeight, selectPaint);
        }
        // The route is drawn once; the next redraw, after the matched tiles are gone, drops it.
        if (linkInfo != null) {
            List<Point> points = linkInfo.getPoints();
            for (int i = 0; i < points.size() - 1; i++) {
                canvas.drawLine(points.get(i).x, points.get(i).y, points.get(i + 1).x, points.get(i + 1).y, linkPaint);
            }
            linkInfo = null;
        }
    }
}
