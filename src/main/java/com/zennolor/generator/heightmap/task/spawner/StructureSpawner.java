/*
 * Places one structure spawn into the chunks of a height map as a Runnable task. run converts the
 * spawn position into coordinates local to startX and startZ and cuts the structure's bounding box
 * into a grid of 16 block pieces. It turns each piece by the spawn rotation, gives it absolute
 * coordinates, and adds it to the chunk it lands in when that spot is in bounds. It also records
 * the spawn on the chunk at the structure origin. The latch is counted down in a finally block, so
 * a waiting caller is released even when placement throws.
 */
package com.zennolor.generator.heightmap.task.spawner;

import com.zennolor.api.features.structures.BoundingBox;
import com.zennolor.api.features.structures.StructurePiece;
import com.zennolor.api.features.structures.StructureSpawn;
import com.zennolor.api.grid.WorldGrid;
import com.zennolor.api.heightmap.HeightMap;
import com.zennolor.api.heightmap.HeightMapAccessor;
import com.zennolor.api.heightmap.IHeightMap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class StructureSpawner implements Runnable, IHeightMap, HeightMapAccessor
{
    private final HeightMap map;
    private final WorldGrid grid;
    private final StructureSpawn spawn;
    private final int startX, startZ;
    /**
     * Shared with the thread that waits for all spawner tasks; each run counts it down exactly
     * once.
     */
    private final CountDownLatch latch;
    public StructureSpawner(WorldGrid grid, HeightMap map, StructureSpawn spawn, CountDownLatch latch, int startX, int startZ)
    {
        this.map = map;
        this.grid = grid;
        this.spawn = spawn;
        this.startX = startX;
        this.startZ = startZ;
        this.latch = latch;
    }
    @Override
    public void run()
    {
        try
        {
            BoundingBox box = spawn.getStructure().getBoundingBox(); // structure bounding box local room
            // tx and tz are relative to this map's start corner, which is the frame inBounds and
            // idx work in.
            int tx = spawn.getTranslatedX(grid.getSize(), grid.getConfig().scaleMultiplier())-startX;
            int tz = spawn.getTranslatedZ(grid.getSize(), grid.getConfig().scaleMultiplier())-startZ;
            // One column per 16 blocks plus one more, so a 40 block wide box gives 3 columns and a
            // 32 block box also gives 3.
            int columns = (box.getSizeX()/16)+1;
            int rows = (box.getSizeZ()/16)+1;

            List<StructurePiece> pieces = collectPieces(spawn, box, columns, rows);
            for(StructurePiece piece:pieces) // handle proper rotation of the structure
            {
                // Any rotation other than these three cases leaves the pieces as collectPieces
                // laid them out.
                switch (BoundingBox.getRotation(spawn.getRotation()))
                {
                    case SOUTH -> StructurePiece.rotatePoint(piece, BoundingBox.matrix90);
                    case WEST -> StructurePiece.rotatePoint(piece, BoundingBox.matrix180);
                    case NORTH -> StructurePiece.rotatePoint(piece, BoundingBox.matrix270);
                }
            }
            for(StructurePiece piece:pieces) // place pieces in chunks
            {
                int dx = tx+piece.getX();
                // All pieces share one height: the floored spawn Y plus the structure's terrain
                // offset and the box's lower Y.
                int dy = spawn.getFlooredY()+spawn.getStructure().terrainOffset+box.getY0();
                int dz = tz+piece.getZ();
                // The piece keeps absolute coordinates, while dx and dz stay local for the chunk
                // lookup below.
                piece.setX(dx+startX);
                piece.setY(dy);
                piece.setZ(dz+startZ);
                if(inBounds(dx, dz))
                    map.getChunk(idx(dx,dz)).getStructures().add(piece);
            }
            // The spawn reference goes only to the chunk holding the structure origin, and only if
            // that origin lies in this map.
            if(inBounds(tx, tz))
                map.getChunk(idx(tx,tz)).getSpawnRefs().add(spawn);
        }
        finally
        {
            latch.countDown();
        }
    }
    /**
     * Pieces are added column by column, with the row index changing fastest, so with 3 columns
     * and 2 rows the piece named _1 is column 0, row 1. Each piece is offset by i*16 and j*16 from
     * the box's lower corner.
     */
    private List<StructurePiece> collectPieces(StructureSpawn spawn, BoundingBox box, int columns, int rows)
    {
        List<StructurePiece> matrix = new ArrayList<>();
        int k = 0;

        for(int i=0;i<columns;i++)
        {
            for(int j=0;j<rows;j++)
            {
                matrix.add(StructurePiece.of(spawn.getKey(), spawn.getTotalPath()+"_"+k, spawn.getRotation(), i*16+box.getX0(), spawn.getFlooredY()+box.getY0(), j*16+box.getZ0()));
                k++;
            }
        }
        return matrix;
    }
}
