/*
 * Offset tables for stepping to grid neighbours on x/z. nx/nz list the eight surrounding cells in
 * a ring that starts at (-1,-1), and snx/snz list the four edge neighbours. fromDelta turns a unit
 * step into an index into nx/nz.
 */
package com.zennolor.core.pos;

public interface INeighbours {

    int[] nx = {-1, 0, 1, 1, 1, 0, -1, -1};
    int[] nz = {-1, -1, -1, 0, 1, 1, 1, 0};
    int[] snx = {0, 0, -1, 1};
    int[] snz = {-1, 1, 0, 0};

    /**
     * The result indexes nx/nz; (0,0) returns -1, and out-of-range deltas return -1 after
     * printing.
     */
    static int fromDelta(int dx, int dz){
        // The cases have no break, so an unmatched dx falls through into the following inner
        // switches, which also fail to match, and reaches the print. For example, (1,1) returns 4,
        // and nx[4], nz[4] is (1,1).
        switch(dz) {
            case 0:
                switch(dx) {
                    case -1:
                        return 7;
                    case 0:
                        return -1;
                    case 1:
                        return 3;
                }
            case 1:
                switch(dx) {
                    case -1:
                        return 6;
                    case 0:
                        return 5;
                    case 1:
                        return 4;
                }
            case -1:
                switch(dx) {
                    case -1:
                        return 0;
                    case 0:
                        return 1;
                    case 1:
                        return 2;
                }
        }

        System.out.println("invalid delta: " + dx + " / " + dz);
        return -1;
    }
}
