/*
 * Default helpers that add or remove material at the top of a column's strata, where the last
 * stratum is the top. Each edit holds the strata list's monitor, so edits made through these
 * helpers on one column are serialized.
 */
package com.zennolor.generator.column.filters;

import com.zennolor.api.chunk.tile.Column;
import com.zennolor.api.geology.Stratum;
import com.zennolor.registeries.WorldRegistries;

public interface IColumnFilter {

    /**
     * Deepens the top stratum when it has the same material; otherwise stacks a new stratum at its
     * ceiling, or starts one at 0 in an empty column.
     */
    default void addHeight(Column column, float transfer, int id) {

        synchronized (column.getStrata()) {

            if (column.getStrata().isEmpty()) {
                column.getStrata().add(new Stratum(id, transfer, 0));
                return;
            }

            Stratum pos = column.getStrata().getLast();

            if (pos.index == id) {
                column.getStrata().getLast().depth += transfer;
            } else {
                column.getStrata().add(new Stratum(id, transfer, pos.ceil()));
            }

        }
    }

    /**
     * Removes whole top strata while transfer exceeds their depth, then thins the remaining top;
     * with top depth 2 over depth 3 and transfer 2.5, the top is removed and the next is left at
     * depth 2.5. If everything is consumed, a single zero-depth default stratum remains.
     */
    default void removeHeight(Column column, float transfer) {
        synchronized (column.getStrata()) {

            if (column.getStrata().isEmpty()) {
                return;
            }

            float depth = column.getStrata().getLast().depth;

            while (transfer > depth) {
                column.getStrata().removeLast();
                transfer -= depth;
                if (column.getStrata().isEmpty()) {
                    column.getStrata().add(new Stratum(WorldRegistries.MATERIALS.getDefaultValue().index, 0, 0));
                    return;
                }
                depth = column.getStrata().getLast().depth;
            }

            if (column.getStrata().isEmpty()) {
                column.getStrata().add(new Stratum(WorldRegistries.MATERIALS.getDefaultValue().index, 0, 0));
                return;
            }
            column.getStrata().getLast().depth -= transfer;
        }
    }
}
