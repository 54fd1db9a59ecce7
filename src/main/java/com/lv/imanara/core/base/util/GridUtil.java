package com.lv.imanara.core.base.util;

public class GridUtil {

    private static final int MAX_COLUMNS = 5;

    /** Rows and columns of a stamp card grid. */
    public static class GridPattern {
        public final int rowNum;
        public final int colNum;

        GridPattern(int rowNum, int colNum) {
            this.rowNum = rowNum;
            this.colNum = colNum;
        }
    }

    /**
     * Up to five stamps per row, the last row partly filled; null when there is no stamp to lay
     * out.
     */
    public static GridPattern getGridPattern(int stampCount) {
        // Zero or a negative count gives null, which callers must check.
        if (stampCount <= 0) {
            return null;
        }
        int colNum = Math.min(stampCount, MAX_COLUMNS);
        // Ceiling division. With 12 stamps: 5 columns and (12 + 4) / 5 = 3 rows, the last holding
        // 2. With 3 stamps: 3 columns and 1 row.
        return new GridPattern((stampCount + colNum - 1) / colNum, colNum);
    }
}
