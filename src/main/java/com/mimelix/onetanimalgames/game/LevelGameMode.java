/*
 * Sets the board size and the move or time limit for the current level by writing static
 * BoardLayout fields, using the inherited static unlockedLevel and gameMode. Both values must be
 * set before configureLevel is called, and BoardLayout is read after it returns.
 */
package com.mimelix.onetanimalgames.game;

import app.geometry.BoardLayout;

import com.mimelix.onetanimalgames.Play_Game_Link;

public class LevelGameMode extends Play_Game_Link {

    // game mode 1 limits moves by level, game mode 2 limits time
    public static void configureLevel() {
        // Levels 1 to 5 grow the grid from 6x5 up to 14x7; any other value, including 0 or
        // anything above 5, gets the largest 16x8 grid.
        switch (unlockedLevel) {
            case 1:
                BoardLayout.columns = 6;
                BoardLayout.rows = 5;
                if (gameMode == 1) {
                    // In mode 1 the move limit equals the level number, here 1, and timeLimit
                    // keeps whatever value it had.
                    BoardLayout.moveLimit = unlockedLevel;
                } else {
                    // In any other mode, moveLimit is set to -1 and this level's time limit is
                    // written instead.
                    BoardLayout.moveLimit = -1;
                    BoardLayout.timeLimit = 60;
                }
                break;
            case 2:
                BoardLayout.columns = 8;
                BoardLayout.rows = 5;
                if (gameMode == 1) {
                    BoardLayout.moveLimit = unlockedLevel;
                } else {
                    BoardLayout.moveLimit = -1;
                    BoardLayout.timeLimit = 80;
                }
                break;
            case 3:
                BoardLayout.columns = 10;
                BoardLayout.rows = 6;
                if (gameMode == 1) {
                    BoardLayout.moveLimit = unlockedLevel;
                } else {
                    BoardLayout.moveLimit = -1;
                    BoardLayout.timeLimit = 120;
                }
                break;
            case 4:
                BoardLayout.columns = 12;
                BoardLayout.rows = 6;
                if (gameMode == 1) {
                    BoardLayout.moveLimit = unlockedLevel;
                } else if (gameMode == 2) {
                    BoardLayout.moveLimit = -1;
                    BoardLayout.timeLimit = 140;
                }
                break;
            case 5:
                BoardLayout.columns = 14;
                BoardLayout.rows = 7;
                if (gameMode == 1) {
                    BoardLayout.moveLimit = unlockedLevel;
                } else {
                    BoardLayout.moveLimit = -1;
                    BoardLayout.timeLimit = 200;
                }
                break;
            default:
                BoardLayout.columns = 16;
                BoardLayout.rows = 8;
                if (gameMode == 1) {
                    // The move limit follows the level but is capped at 20, for example level 8
                    // gives 8 and level 25 gives 20.
                    BoardLayout.moveLimit = unlockedLevel < 20 ? unlockedLevel : 20;
                } else {
                    BoardLayout.moveLimit = -1;
                    BoardLayout.timeLimit = 350;
                }
                break;
        }
    }
}
