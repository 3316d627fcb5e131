package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_OrientationEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.MultiDimArray;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WdmSonetGridBuilder {

    // Constants
    protected static final int ROW = 0;
    protected static final int COL = 1;

    protected static final int NO_VERGING = 0;
    protected static final int CONVERGING = 1;
    protected static final int DIVERGING = 2;

    protected static final boolean IS_FIRST_LINK = true;
    protected static final boolean IS_NOT_FIRST_LINK = false;

    // Default grid size and the shared logger
    private static final int[] DEFAULT_GRID_SIZE = new int[]{1,1};   // row, col
    protected static Logger log = null;

    // Multi-dimensional array for the grid
    protected MultiDimArray _array;

    /**
     * Constructor for the builder
     */
    public WdmSonetGridBuilder() {

        // Initialize member variables.
        if (log == null) {
            log = LoggerFactory.getLogger(this.getClass());
        }

        // The default as it currently stands are children of this class which don't use this variable.  They simply refer and update _array.
        initializeGrid();
    }

    // Default protected method for subclasses.
    protected int[] getDefaultGridSize() {
        return(DEFAULT_GRID_SIZE);
    }

    // Default protected method for subclasses.
    protected MultiDimArray getGrid() {
        return(_array);
    }

    protected void initializeGrid() {
        _array = initializeGrid(_array);
    }

    // Default protected method for subclasses.
    protected MultiDimArray initializeGrid(MultiDimArray grid) {
        // The passed grid is ignored. A fresh grid of getDefaultGridSize() is always returned,
        // {1,1} by default.
        return(new MultiDimArray(getDefaultGridSize()));
    }

    // Default protected method for subclasses.
    protected void insertIntoGrid(Object itemView) {

        // The target cell is the grid's current cursor position, not a position passed in.
        Object existingObject = _array.getDataItem();
    
            if (existingObject == null) {
        // Assume that the position is where it should be.  Also, for now, assume that the grid only grows to the right (toward the as-of-now higher column numbers).
        _array.setDataItem(itemView);
     } else {
        // What to do if another item is already in this position.
        int[] newLoc = getAlternateGridLocationForObject(itemView);
            String debugStr;
            int row;
            int col;
            if (newLoc != null) {
                row = newLoc[ROW];
                col = newLoc[COL];
            } else {
                // Fallback when no alternate location is given: use one row past the last row, in
                // the cursor's column. For example, with 3 rows the new row is 3.
                row = _array.getMaxRows();
                col = _array.getColumn();

                // if we try to insert a new item when the last row is empty, reuse the last row rather than adding a new one
                int lastRow = _array.getMaxRows() - 1;
                int numItemsInLastRow = _array.getFilledColumnsForRow(lastRow);
                // If the last row holds nothing, it is reused instead of adding a new row. With 3
                // rows and row 2 empty, the item goes to row 2.
                if (numItemsInLastRow == 0) {
                    row = lastRow;
                }
            }
 
            debugStr = "*** insertIntoGrid: almost overwrote " +
                          " oldItem: " + getItemDebugInfo(existingObject) + " ," + 
                         "newItem: " + getItemDebugInfo(itemView) + "," + 
                         " loc=(" + _array.getRow() + ", " + _array.getColumn() + ")," + 
                         " gridDim=(" + _array.getMaxRows() + ", " + _array.getMaxColumns() + ")," +
                         " newloc(" + row + ", " + col + ")";
          debug(debugStr);

            // Make room
            if (row == _array.getMaxRows()) {
                _array.insertRow(row);
            }
            if (col == _array.getMaxColumns()) {
                _array.insertColumn(col);
            }
            _array.setDataItemInPos(itemView, new int[]{row, col});
        }
    }

    /**
     * Returning null makes insertIntoGrid use its bottom-row fallback. Subclasses may return a
     * {row, col} pair.
     */
    protected int[] getAlternateGridLocationForObject(Object itemView) {
    return null;
    }

    // Default protected method for subclasses.
    protected int insertFirstColumnBeforeSecondOneIfNecessary(int firstPosCol, int secondPosCol, int firstPosRow, WdmSonet_glEnum_OrientationEnum linkOrientation) {

    int newCol = firstPosCol;

    // In AZ order, if the second column is at or left of the first, (first - second + 1) columns
    // are inserted at the second column in firstPosRow. For example, first=4 and second=2 inserts
    // 3 columns. The returned column is then still the first column.
    if (isDirectionAZ(linkOrientation)) {
            if (secondPosCol <= firstPosCol) {
        _array.insertColumn(secondPosCol, firstPosCol - secondPosCol + 1, firstPosRow);
            }
           
        } else {
            // In the other order, if the second column is at or right of the first, one column is
            // inserted just past the second and that column is returned. For example, first=2 and
            // second=3 gives 4.
            if (secondPosCol >= firstPosCol) {
                newCol = secondPosCol+1;
                _array.insertColumn(newCol);
            }
        }
        
        return newCol;
    }


    // Default protected method for subclasses.
    protected void updateGrid(int[] itemPos, Object itemView) {
    // item is not yet in the grid, add it now
    if (itemPos == null) {
        insertIntoGrid(itemView);
    } else {
        // An item that is already placed is not inserted again. Only the cursor moves to it.
        _array.setPos(itemPos);
    }
    }

    // Default protected method for subclasses.
    protected boolean isCurrentPositionVacant() {
    Object obj = _array.getDataItem();
    return(obj == null);
    }

    // Default protected method for subclasses.
    protected boolean isPositionAboveVacant() {
    boolean rtnVal = false;
    // Row 0 has no row above it, so this returns false without moving the cursor.
    if (_array.getPos()[0] == 0) {
        return(rtnVal);
    }
    // The cursor steps up to test the cell, then steps back so the position is left unchanged.
    _array.decRowPos();
    rtnVal = isCurrentPositionVacant();
    _array.incRowPos();
    return(rtnVal);
    }

    // Default protected method for subclasses.
    protected int getColumnBeforeThisOne(int column, WdmSonet_glEnum_OrientationEnum linkOrientation) {
    int columnBefore;
    // "Before" means toward the source side: the column to the left in AZ order, and to the right
    // otherwise.
    if (isDirectionAZ(linkOrientation)) {
        columnBefore = column - 1;
    } else {
        columnBefore = column + 1;
    }
    return(columnBefore);
    }

    // Default protected method for subclasses.
    protected void incColumnByType(boolean isLoopback, int columnOffset, WdmSonet_glEnum_OrientationEnum linkOrientation) {
    // A loopback keeps the column, so both of its ends share it. columnOffset is not used here.
    if (! isLoopback) {
        incColumn(linkOrientation);
    }
    }

    // Default protected method for subclasses.
    protected void incColumn(WdmSonet_glEnum_OrientationEnum linkOrientation) {

    // AZ moves the cursor right. The other order moves it left.
    if (isDirectionAZ(linkOrientation)) {
        _array.incColumn();
    } else {
        // At column 0 there is no column to the left, so one is inserted and the cursor stays at
        // 0. The grid grows leftward this way.
        if (_array.getColumn() == 0) {
            _array.insertColumn();
            _array.setColumnPos(0);
        } else {
            _array.decColumnPos();
        }
    }
    }

    // Default protected method for subclasses.
    protected int getLastPopulatedRow() {
        // Returns -1 when no row has a filled column.
        int lastPopulatedRow = -1;

        for (int r = 0; r < _array.getMaxRows(); r++) {
            if (_array.getFilledColumnsForRow(r) > 0) {
                lastPopulatedRow = r;
            }
        }
        return(lastPopulatedRow);
    }

    /**
    * Place the position for the first object where link building will start.
    *
    * @param rowOffset
    * @param columnOffset
    * @param itemView
    * @return none
    */
    protected void initializeArrayPosition (int rowOffset, int columnOffset, Object itemView) {

    initializeArrayPosition(rowOffset, columnOffset);
    insertIntoGrid(itemView);
    }


    /**
    * Place the "cursor" by moving it to the upper left corner and then incrementing either row or column so we know where to start building links
    *
    * @param rowOffset
    * @param columnOffset
    * @return none
    */
    public void initializeArrayPosition (int rowOffset, int columnOffset) {

    // Move us to the upper-left origin
    _array.setPos(new int[]{0,0});

    // Create needed rows if they do not exist
    for (int row = 0; row < rowOffset; row++) {
        // Moving the row with incRow is how missing rows get created. A rowOffset of 0 or less
        // leaves the cursor on row 0.
        _array.incRow();
    }

    // Also create the needed columns, if they do not exist
    if (columnOffset < 0) {
        columnOffset = 0;
        _array.insertColumn(0);
    }

    for (int col = 0; col < columnOffset; col++) {
        _array.incColumn();
    }
    }

    // Intentionally does nothing; no link position ratio is set.
    private void setLinkXRatio(Object aItemView, Object zItemView, double linkRatio) {
    }

    /**
    * Process links and set up the graphical representation on the grid.
    *
    * @param links
    * @param linkSequenceOrientation
    * @param linkRatio;
    * @param rowOffset
    * @param columnOffset
    * @return void
    */
    protected void processLinks(Object[] links, WdmSonet_glEnum_OrientationEnum linkSequenceOrientation, double linkRatio, int rowOffset, int columnOffset) {

    boolean isFirstLink = IS_FIRST_LINK;

    // set the column offset to the right side of the grid if using an empty existing
    if (columnOffset == 0) {
        // For a non-AZ sequence, a zero column offset starts at the rightmost column, because
        // those links grow leftward.
        if (!isDirectionAZ(linkSequenceOrientation)) {
        columnOffset = _array.getMaxColumns() - 1;
        }
    }

    for (int i = 0; i < links.length; i++) {
        Object link = links[i];
        
        // Skip links that take no part in the grid layout; the first relevant link sets the grid origin
        if (!isLinkRelevantForGridLayout(link)) {
        	// Skipped links do not clear isFirstLink, so the first relevant link is still treated
        	// as first.
        	continue;
        }
        
        adjustGridForLinkGraphics(link);

        // Each link must be a WdmSonetGLLink, or this cast throws.
        positionLinkEnds(linkRatio, rowOffset, columnOffset, link, linkSequenceOrientation, isLoopback((WdmSonetGLLink)link), isFirstLink);

        // keep track that subsequent links aren't "first"
        isFirstLink = IS_NOT_FIRST_LINK;
    }
    }

    /* positionLinkEnds() - Position each end of the linked object (meaning a trail and the objects along the trail) on the grid.
    *
    * linkRatio is percentage from one end to the other that the CDO regenerator would be located.
    * rowOffset is the row at which to troll along linkedTrailModelObjects, which is within linkOrContainedPathOrCircuit.  It tells us where on the Grid to start building our relationships of modelObjectAdaptables.
    * columnOffset is the column at which to troll along linkedTrailModelObjects, which is within linkOrContainedPathOrCircuit.  It tells us where on the Grid to start building our relationships of modelObjectAdaptables.
    * linkOrContainedPathOrCircuit is the grouping of objects that is being established on the Grid.  It is the container group of linkedTrailModelObjects.
    * linkedModelObjectAdaptable is the object being drawn on the Grid (and which is within linkOrContainedPathOrCircuit
    * linkSequenceOrientation indicates whether the order of linkedTrailModelObjects in the list is the same as the order of the a-end in linkedModelObjectAdaptable or the z-end in linkedModelObjectAdaptable.  Some ModelObject's have a simple a-end/z-end order, not relating to their origin/destination.
    * isLoopback indicates whether this link is the start or end of its carrier and is a loopback.
    * isFirstLink tells whether this is the first link being processed along the linkedTrailModelObjects.  It is false on all subsequent links.
    */
    protected void positionLinkEnds (double linkRatio, int rowOffset, int columnOffset, Object link, WdmSonet_glEnum_OrientationEnum linkSequenceOrientation, boolean isLoopback, boolean isFirstLink) {

    /*
     * Gather into variable to make less typing
     */
    Object aItemView = getAItemFromLink(link);
    Object zItemView = getZItemFromLink(link);
    // getSrcItem and getSnkItem return null by default. Subclasses supply the ends.
    Object srcItemView = getSrcItem(aItemView, zItemView, linkSequenceOrientation);
    Object snkItemView = getSnkItem(aItemView, zItemView, linkSequenceOrientation);

    // Stuff to keep track of
    boolean srcItemAlreadyPositioned = false;
    boolean snkItemAlreadyPositioned = false;
    int[] srcItemPosition = _array.getDataItemPos(srcItemView);
    int[] snkItemPosition = _array.getDataItemPos(snkItemView);
    int snkItemAdjustedForConvergenceOrDivergence = NO_VERGING;

    if (srcItemPosition != null) {
        srcItemAlreadyPositioned = true;
    }

    if (snkItemPosition != null) {
        snkItemAlreadyPositioned = true;
    }

    // Don't add the src object again if it was already added
    if ((isLoopback) && (srcItemAlreadyPositioned)) {
        return;
    }

    // Determine the vergence count
    int vergeCount = getNumberOfVergeLinks(snkItemView, linkSequenceOrientation);

    // Construct our first link on the grid.
    if (isFirstLink) {

        // We want to place the src for the next link if there is already one in the sink space
        if (snkItemAlreadyPositioned) {
        // When the sink is already placed, the source goes one column before it, in the sink's row
        // direction.
        columnOffset = getColumnBeforeThisOne(snkItemPosition[COL], linkSequenceOrientation);
        }

        // Add the src if not already added
        if (srcItemAlreadyPositioned) {
            _array.setPos(srcItemPosition);
        } else {
            int[] defaultLocation = new int[]{rowOffset, columnOffset};
            // Vergence has not been computed yet, so NO_VERGING is passed here.
            int[] desiredLocation = getDesiredSrcLocationForOptimalVergence(defaultLocation, srcItemView, snkItemView, linkSequenceOrientation, snkItemAdjustedForConvergenceOrDivergence, vergeCount);

            // Optimize the layout by placing the src location where it'd be most likely carriers avoid crosses
            if (desiredLocation != null) {
                initializeArrayPosition(desiredLocation[ROW], desiredLocation[COL]);
                adjustGridIfSrcLocationIsOccupied(link, srcItemView, snkItemView, linkSequenceOrientation, desiredLocation[COL]);
            }

            insertIntoGrid(srcItemView);
        }

        // Move the column pointer down the link
        incColumnByType(isLoopback, columnOffset, linkSequenceOrientation);


        // Convergence and divergence may adjust the grid before the snk is placed.
        if ((aItemView != null) && (zItemView != null)) {
            snkItemAdjustedForConvergenceOrDivergence = adjustGridLocationForConvergenceDivergence(link, aItemView, zItemView, linkSequenceOrientation, isLoopback);
        }

        // The result is that the sink objects need updating after
        // the optimal vergence adjustment
        snkItemPosition = _array.getDataItemPos(snkItemView);
        if (snkItemPosition != null) {
            snkItemAlreadyPositioned = true;
        }

        // Add the snk if not already added
        if (snkItemAlreadyPositioned) {
        if (snkItemPosition != null) {
            _array.setPos(snkItemPosition);
        }
        } else {
        insertIntoGrid(snkItemView);
        }
    } else {

        // Move the column pointer down the link
        incColumn(linkSequenceOrientation);

        // Convergence and divergence result in grid adjustments so we handle
        // them on pointer motion, not here.
        if ((aItemView != null) && (zItemView != null)) {
            snkItemAdjustedForConvergenceOrDivergence = adjustGridLocationForConvergenceDivergence(link, aItemView, zItemView, linkSequenceOrientation, isLoopback);
        }

        // *** House keeping ***
        // Convergence/divergence may have messed up the grid. See if
        // items have moved around on us and re-acquire current logical
        // position and the position of the snk item
        int[] startingGridDimension = _array.getArrayDimension();
        int startXVal = startingGridDimension[ROW];
        int startYVal = startingGridDimension[COL];
        int currentCol = _array.getColumn();
        boolean itemsMayHaveChangedLocation = false;

        // Iterate over the items we're working with and make necessary
        // adjustments to the grid, if needed
        if (snkItemAlreadyPositioned) {
            if (srcItemAlreadyPositioned && !isLoopback) {
                boolean outOfPosition = false;
                String relativeLocation = "";

                // The sink object the grid expects to be on the right of the
                // source object. If that's not happening, we need to adjust
                // the grid so the "optimal" placement occurs.
                if (isDirectionAZ(linkSequenceOrientation)) {

                    // In AZ order the sink must lie strictly right of the source. Equal columns
                    // also count as out of position.
                    if (snkItemPosition[COL] <= srcItemPosition[COL]) {
                        outOfPosition = true;
                        relativeLocation = "left";
                    }
                } else {

                    // In the other order the sink must lie strictly left of the source.
                    if (snkItemPosition[COL] >= srcItemPosition[COL]) {
                        outOfPosition = true;
                        relativeLocation = "right";
                    }
                }

                if (outOfPosition) {
                    int newCol;

                    debug("*** SNK (" + getItemDebugInfo(snkItemView) + ")[" + snkItemPosition[ROW] + "," + snkItemPosition[COL] + "] already positioned to the " + relativeLocation + " of SRC (" + getItemDebugInfo(srcItemView) + ")[" + srcItemPosition[ROW] + "," + srcItemPosition[COL] + "]. Attempting to adjust the layout.");

                    // Make room for the src item
                    newCol = insertFirstColumnBeforeSecondOneIfNecessary(srcItemPosition[COL], snkItemPosition[COL], srcItemPosition[ROW], linkSequenceOrientation);

                    // The source moves into the column freed or computed above, keeping its row.
                    _array.moveItem(srcItemView,  new int[] {srcItemPosition[ROW], newCol});
                    itemsMayHaveChangedLocation = true;
                }
            } else {
                // Row -1 is passed here, so a row-specific insert gets no real row.
                insertFirstColumnBeforeSecondOneIfNecessary(currentCol, snkItemPosition[COL], -1, linkSequenceOrientation);
            }
        }

        // See if the grid dimensions have changed
        int[] currentGridDimension = _array.getArrayDimension();
        int currentXVal = currentGridDimension[ROW];
        int currentYVal = currentGridDimension[COL];

        // Stored positions can be stale after columns or rows are inserted, so they are re-read
        // only when the size changed or an item moved.
        if (( currentXVal != startXVal) || (currentYVal != startYVal) || (itemsMayHaveChangedLocation)) {

            // We've made adjustments to our dimensions since our long ago
            // unpacking.  If we're using these again it's quite important
            // to look them up again.
            if (srcItemPosition != null) {
                srcItemPosition = _array.getDataItemPos(srcItemView);
            }

            if (snkItemPosition != null) {
                snkItemPosition = _array.getDataItemPos(snkItemView);
            }
        }

        // Add the src if not already added
        if (srcItemPosition == null) {

            // Don't have it yet, add it
            insertIntoGrid(srcItemView);

            // Both positions are read fresh after the source insert, because the insert may add a
            // row or column.
            srcItemPosition = _array.getDataItemPos(srcItemView);
            snkItemPosition = _array.getDataItemPos(snkItemView);

            // Re-acquire the snk position in case the insertion moved it.
            if (snkItemPosition != null) {
                snkItemPosition = _array.getDataItemPos(snkItemView);
            }

            // The size is refreshed so the check below compares against the grid after the source
            // insert.
            currentGridDimension = _array.getArrayDimension();
            currentXVal = currentGridDimension[ROW];
            currentYVal = currentGridDimension[COL];
        }


        // Final optional type attempts at optimization.
        if ((snkItemPosition == null) && (srcItemPosition != null)){

            int columnForSrcItem = srcItemPosition[COL];
            int rowForSrcItem = srcItemPosition[ROW];
            int columnForSnkItem = 0;
            int rowForSnkItem = _array.getRow();
 
             if (isDirectionAZ(linkSequenceOrientation)) {
                columnForSnkItem = columnForSrcItem + 1;
            } else {
            // The sink column is kept at 0 or more. Growth to the left is left to the later
            // make-room step.
            columnForSnkItem = columnForSrcItem - 1;
            if (columnForSnkItem < 0) {
                columnForSnkItem = 0;
            }
            }

            // The sink is pulled up to the source's row only when there is no vergence, the sink
            // is one column right, and the source sits in the next-to-last column. For example,
            // with 5 columns the source is at column 3 and the sink at 4.
            if ((snkItemAdjustedForConvergenceOrDivergence == NO_VERGING) && (columnForSnkItem == columnForSrcItem +1) && (columnForSrcItem + 1 == currentYVal -1) && (rowForSnkItem > rowForSrcItem)) {
                rowForSnkItem = rowForSrcItem;
                _array.setRowPos(rowForSnkItem);
            }

        // Before we put the snk in the proposed location, make space.
            adjustGridIfSnkLocationIsOccupied(link, srcItemView, snkItemView, linkSequenceOrientation, columnForSnkItem);

            insertIntoGrid(snkItemView);

        }        

    }

    // Now that the grid is reconstructed, set the link position ratios.
    setLinkXRatio(aItemView, zItemView, linkRatio);

    }


    /**
     *
     * @param link
     * @param srcItemView
     * @param snkItemView
     * @param linkOrientation
     * @param desiredColForItem
     * @return
     */
    private boolean adjustGridIfSrcLocationIsOccupied(Object link, Object srcItemView, Object snkItemView, WdmSonet_glEnum_OrientationEnum linkOrientation, int desiredColForItem) {

        int rowForItem = _array.getRow();
        int colForItem = _array.getColumn();
        // A negative desired column means the cursor's column is used.
        if (desiredColForItem >= 0) {
            colForItem = desiredColForItem;
        }
        boolean adjustedGrid = false;
        boolean needVerticalSpace = isConvergenceCase(link, srcItemView, snkItemView, linkOrientation);
        adjustedGrid = adjustGridToMakeRoomIfLocationIsOccupied(rowForItem, colForItem, linkOrientation, needVerticalSpace);
        return adjustedGrid;
    }

    private boolean adjustGridIfSnkLocationIsOccupied(Object link, Object srcItemView, Object snkItemView, WdmSonet_glEnum_OrientationEnum linkOrientation, int desiredColForItem) {

        int rowForItem = _array.getRow();
        int colForItem = _array.getColumn();
        if (desiredColForItem >= 0) {
            colForItem = desiredColForItem;
        }
        boolean adjustedGrid = false;
        boolean needVerticalSpace = isDivergenceCase(link, srcItemView, snkItemView, linkOrientation);
        adjustedGrid = adjustGridToMakeRoomIfLocationIsOccupied(rowForItem, colForItem, linkOrientation, needVerticalSpace);
        return adjustedGrid;
    }


    private boolean adjustGridToMakeRoomIfLocationIsOccupied(int rowForItem, int colForItem, WdmSonet_glEnum_OrientationEnum linkOrientation, boolean makeVerticalSpace) {

        boolean adjustedGrid = false;

        // See if an object is in this same location
        if (_array.getDataItemInPos(rowForItem, colForItem) != null) {
            boolean isUniDir = !linkOrientation.equals(WdmSonet_glEnum_OrientationEnum.OE_BI);
            boolean didVerticalAdjustment = false;

            // Vertical room is tried only when asked for. Otherwise, or if that fails, a column is
            // inserted at the target, pushing the occupant aside.
            didVerticalAdjustment = makeVerticalSpace && attemptToMakeVerticalSpaceForItem(rowForItem, colForItem, linkOrientation);
            if (!didVerticalAdjustment) {
                _array.insertColumn(colForItem);
                adjustedGrid = true;
            }
            // The cursor ends on the target cell whether or not the grid changed.
            _array.setRowPos(rowForItem);
            _array.setColumnPos(colForItem);
        }

        return adjustedGrid;
    }

    /**
     * Hook for subclasses to make vertical room for an item; by default no room is made.
     *
     * @param rowForItem
     * @param colForItem
     * @param linkOrientation
     * @return
     */
    protected boolean attemptToMakeVerticalSpaceForItem(int rowForItem, int colForItem, WdmSonet_glEnum_OrientationEnum linkOrientation) {
        return false;
    }

    private void adjustSrcItemForOptimalVergence(int[] initialLocation, Object srcItemView, Object snkItemView, WdmSonet_glEnum_OrientationEnum linkOrientation, int vergence) {
        int vergeCount = -1;
        int[] desiredLocation = getDesiredSrcLocationForOptimalVergence(initialLocation, srcItemView, snkItemView, linkOrientation, vergence, vergeCount);
        if (desiredLocation != null) {

            int desiredRow = desiredLocation[ROW];
            int desiredCol = desiredLocation[COL];
            int initialRow = initialLocation[ROW];

            // If the src-puller is moving up due to vergence optimization, we'll need
            // to make an empty row for it
            if (_array.getDataItemInPos(desiredRow, desiredCol) != null) {
                // An occupied target gets a new row inserted there. The original row index shifts
                // down by one if it was below.
                _array.insertRow(desiredRow);
                if (initialRow > desiredRow) {
                    initialRow++;
                }
            }
            _array.moveItem(srcItemView, new int[]{desiredRow, desiredCol});

            // If we've made the current row empty, remove it
            int[] currentPosition = _array.getPos();
            // If the move left the original row empty, that row is removed and the saved cursor
            // restored.
            if (_array.getFilledColumnsForRow(initialRow) == 0) {
                _array.deleteRow(initialRow);
                _array.setPos(currentPosition);
            }
        }
    }

    private int[] getDesiredSrcLocationForOptimalVergence(int[] initialLocation, Object srcItemView, Object snkItemView, WdmSonet_glEnum_OrientationEnum linkOrientation, int vergence, int vergeCount) {

        int[] desiredLocation = initialLocation;
        boolean isUniDir = !linkOrientation.equals(WdmSonet_glEnum_OrientationEnum.OE_BI);
        // Bidirectional links keep the initial location unchanged.
        if (!isUniDir) {
            return desiredLocation;
        }

        int[] srcItemPosition = _array.getDataItemPos(srcItemView);
        int[] snkItemPosition = _array.getDataItemPos(snkItemView);

        // A given initial location overrides the source's recorded grid position.
        if (desiredLocation != null) {
            srcItemPosition = desiredLocation;
        }

        if ((srcItemPosition == null) || (snkItemPosition == null)) {
            return desiredLocation;
        }

        // A src below the snk is treated as a convergence case.
        if (vergence != CONVERGING) {
            // A source lying below the sink is treated as converging even when no vergence was
            // detected.
            if (srcItemPosition[ROW] > snkItemPosition[ROW]) {
                vergence = CONVERGING;
            }
        }

        if (vergence == CONVERGING) {

            // For converging, the target is the row just under the sink, in the source's column.
            int desiredRow = snkItemPosition[ROW] + 1;
            int desiredCol = srcItemPosition[COL];

            // If there are two or less verges and the src-puller row
            // is BELOW the snk pulling node we want to see if we can move
            // up.
            if (vergeCount <= 2) {
                if (srcItemPosition[ROW] > desiredRow) {
                    if (desiredCol == 0) {
                        desiredLocation = new int[] {desiredRow, desiredCol};
                    }
                }
            }
        }

        return desiredLocation;
    }

    private int adjustGridLocationForConvergenceDivergence(Object link, Object aItemView, Object zItemView, WdmSonet_glEnum_OrientationEnum linkOrientation, boolean isLoopback) {
        int rtnVal = NO_VERGING;
        // Loopbacks and links whose two ends are equal never count as verging.
        if (! isLoopback) {
            if (! aItemView.equals(zItemView)) {

            if (lookForDivergenceCase(link, aItemView, zItemView, linkOrientation)) {
                rtnVal = DIVERGING;
            }

            // Convergence is tested after divergence, so CONVERGING wins when both match.
            if (lookForConvergenceCase(link, aItemView, zItemView, linkOrientation)) {
                rtnVal = CONVERGING;
            }
            }
        }
        return rtnVal;
    }


    /****************************************************************************************************************************************/
    // Default protected method for subclasses.
    protected void processLink(double linkRatio, int rowOffset, int columnOffset, Object aItemView, Object zItemView, Object link, boolean isLoopback, boolean isFirstLink) {

    // AZ means A to Z; what is the orientation of the one end of this link grouping relative to the other end?
    WdmSonet_glEnum_OrientationEnum linkOrientation = getLinkOrientation(link);

        /*
    * aItemView and zItemView are based on the link and may not be really a-end and z-end.
    * In that case, the a-end and z-end are switched.
    */
    getSrcItem(aItemView, zItemView, linkOrientation);
    getSnkItem(aItemView, zItemView, linkOrientation);


    // Move the column pointer down the link
    if (isFirstLink) {
        incColumnByType(isLoopback, columnOffset, linkOrientation);
    }

    // Convergence and divergence result in grid adjustments so we handle
    // them on pointer motion, not here.
    lookForDivergenceCase(link, aItemView, zItemView, linkOrientation);
    lookForConvergenceCase(link, aItemView, zItemView, linkOrientation);

    }



   /****************************************************************************************************************************************/

    // Default protected method for subclasses.
    protected boolean isConvergenceCase(Object link, Object srcItemView, Object snkItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
    boolean rtnVal = false;
    // Converging means the sink has several incoming links while the source does not have several
    // outgoing ones.
    if (hasMultipleInLinks(snkItemView, linkOrientation) && (! hasMultipleOutLinks(srcItemView, linkOrientation))) {
        rtnVal = true;
    }
    return(rtnVal);
    }

    protected int getNumberOfVergeLinks(Object snkItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
        return -1;
    }

    // Default protected method for subclasses.
    protected boolean lookForConvergenceCase(Object link, Object aItemView, Object zItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {

    Object srcItemView = getSrcItem(aItemView, zItemView, linkOrientation);
    Object snkItemView = getSnkItem(aItemView, zItemView, linkOrientation);

    boolean rtnVal = false;

    if (isConvergenceCase(link, srcItemView, snkItemView, linkOrientation)) {
        int[] snkItemPos = _array.getDataItemPos(snkItemView);
        // Branching is done only while the sink has not been placed yet.
        if (snkItemPos == null) {

        positionItemsOnConvergence(link, srcItemView, snkItemView, linkOrientation);
        }

        rtnVal = true;
    }

    return(rtnVal);
    }

   // Default protected method for subclasses.
   protected void positionItemsOnConvergence(Object linkIn, Object srcItemView, Object snkItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {

    WdmSonetGLLink link = (WdmSonetGLLink) linkIn;
    boolean okToBranch = true;

    // A working link into a sink that serves a protection link does not branch.
    if (isWorkingLink(link) && isSnkForProtectionLink(snkItemView, linkOrientation)) {
        okToBranch = false;
    }

    if (okToBranch) {

        int[] srcItemPos = _array.getDataItemPos(srcItemView);
        int[] snkItemPos = _array.getDataItemPos(snkItemView);
        if (snkItemPos == null) {

            doBranchForConvergence(link, srcItemView, snkItemView, srcItemPos, snkItemPos);
        }
    }
    }

    // Default protected method for subclasses.
    protected boolean isDivergenceCase(Object link, Object srcItemView, Object snkItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
    boolean rtnVal = false;
    // Diverging means the source has several outgoing links while the sink does not have several
    // incoming ones.
    if (hasMultipleOutLinks(srcItemView, linkOrientation) && (! hasMultipleInLinks(snkItemView, linkOrientation))) {
        rtnVal = true;
    }
    return(rtnVal);
    }

    // Default protected method for subclasses.
    protected boolean lookForDivergenceCase(Object link, Object aItemView, Object zItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {

    Object srcItemView = getSrcItem(aItemView, zItemView, linkOrientation);
    Object snkItemView = getSnkItem(aItemView, zItemView, linkOrientation);

    boolean rtnVal = false;

    if (isDivergenceCase(link, srcItemView, snkItemView, linkOrientation)) {
        positionItemsOnDivergence(link, srcItemView, snkItemView, linkOrientation);
        rtnVal = true;
    }

    return(rtnVal);
    }


   // Default protected method for subclasses.
   protected void positionItemsOnDivergence(Object linkIn, Object srcItemView, Object snkItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {

    WdmSonetGLLink link = (WdmSonetGLLink) linkIn;

    boolean okToBranch = true;
   
    // A working link out of a source that serves a protection link does not branch.
    if (isWorkingLink(link) && isSrcForProtectionLink(srcItemView, linkOrientation)) {
        okToBranch = false;
    }

    if (okToBranch) {
 

            int[] srcItemPos = _array.getDataItemPos(srcItemView);
            int[] snkItemPos = _array.getDataItemPos(snkItemView);
            if (snkItemPos == null) {
            
            doBranchForDivergence(link, srcItemView, snkItemView, srcItemPos, snkItemPos);
        }
    }
   }


   // Default protected method for subclasses.
   protected void branchUp(int[] srcItemPos, int[] snkItemPos, int convergingOrDiverging) {
    int curRow = _array.getRow();
    if (convergingOrDiverging == DIVERGING) {
        // We're running diverging.  If the src item row is below us
        // and the current position is free, no new row is needed.
        if (srcItemPos != null) {
        // When diverging, no row is added if the source is below the cursor and the current cell
        // is free.
        if (srcItemPos[ROW] > curRow) {
            if (isCurrentPositionVacant()) {
            // src item pulling node is on another row
            return;
            }
        }
        }

        // Otherwise a row is inserted at the cursor's row.
        _array.insertRow(_array.getRow());

    } else if (convergingOrDiverging == CONVERGING) {

        // We're running converging.  We know the marker is in a
        // field of vacancy.  Move it up so it's on the sink
        // pulling node.
        _array.decRowPos();
    }
   }

   // Default protected method for subclasses.
   protected void branchDown(int[] srcItemPos, int[] snkItemPos, int convergingOrDiverging) {
    int curRow = _array.getRow();

    if (convergingOrDiverging == DIVERGING) {
        // We're running diverging.  If the src item row is already
        // above us and the current position is free, we're good to go.
        if (srcItemPos != null) {
        // When diverging, the cursor stays put if the source is above and the current cell is
        // free.
        if (srcItemPos[ROW] < curRow) {
            if (isCurrentPositionVacant()) {
            // src item pulling node is on another row
            return;
            }
        }
        }

        // If we are on the last row, add one before moving down.
        if (curRow == _array.getMaxRows() - 1) {
            _array.addRow();
        }
        _array.incRowPos();

    } else if (convergingOrDiverging == CONVERGING) {

        // We're running converging.  We know the marker is in a
        // field of vacancy.  Move it down so it's on the sink
        // pulling node.
        _array.incRow();

    }
   }


   // Default protected method for subclasses.
   protected Object getSrcItem(Object aItemView, Object zItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
        Object rtnItem = null;
    return(rtnItem);
   }

   // Default protected method for subclasses.
   protected Object getSnkItem(Object aItemView, Object zItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
        Object rtnItem = null;
    return(rtnItem);
   }

   protected Object getAItemFromLink(Object link) {
   Object rtnItem = null;
       return(rtnItem);
   }

   protected Object getZItemFromLink(Object link) {
    Object rtnItem = null;
       return(rtnItem);
   }

  // Determines whether we should process the link for grid layout purposes.
  // By default all links are displayed.
  protected boolean isLinkRelevantForGridLayout(Object link) {
  return true;
  }

   protected WdmSonet_glEnum_OrientationEnum getLinkOrientation(Object linkIn) {
        WdmSonet_glEnum_OrientationEnum rtnVal = WdmSonet_glEnum_OrientationEnum.OE_AZ;
        return(rtnVal);
   }

   // Default protected method for subclasses.
   protected void adjustGridForLinkGraphics(Object link) {
        //EmptyBlock
   }

   // Default protected method for subclasses.
   protected boolean hasMultipleOutLinks(Object srcItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
        boolean rtnVal = false;
        return(rtnVal);
   }

   // Default protected method for subclasses.
   protected boolean hasMultipleInLinks(Object snkItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
        boolean rtnVal = false;
        return(rtnVal);
   }


   // Default protected method for subclasses.
   protected boolean hasOnlyProtectionLinksSink(Object snkItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
        boolean rtnVal = false;
        return(rtnVal);
   }

   // Default protected method for subclasses.
   protected boolean hasOnlyProtectionLinksSrc(Object srcItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
        boolean rtnVal = false;
        return(rtnVal);
   }

   // Default protected method for subclasses.
   protected void doBranchForConvergence(WdmSonetGLLink link, Object srcItemView, Object snkItemView, int[] srcItemPos, int[] snkItemPos) {
        //EmptyBlock
   }

   // Default protected method for subclasses.
   protected void doBranchForDivergence(WdmSonetGLLink link, Object srcItemView, Object snkItemView, int[] srcItemPos, int[] snkItemPos) {
        //EmptyBlock
   }


   protected boolean isDirectionAZ(WdmSonet_glEnum_OrientationEnum linkOrientation) {
    boolean rtnVal;
    // Only OE_ZA counts as reversed. OE_BI and any other value, including null, are treated as AZ.
    if (linkOrientation == WdmSonet_glEnum_OrientationEnum.OE_ZA) {
        rtnVal = false;
    } else {
        rtnVal = true;
    }
    return(rtnVal);
   }

   // Used debugging
   protected String getItemDebugInfo(Object itemView) {
       String rtnVal = "";
       return(rtnVal);
   }

   // Default protected method for subclasses.
   protected boolean isProtectionLink(WdmSonetGLLink link) {
    boolean rtnVal = false;
    // Empty method for subclasses
    return(rtnVal);
   }

   // Default protected method for subclasses.
   protected boolean isWorkingLink(WdmSonetGLLink link) {
    boolean rtnVal = false;
    // Empty method for subclasses
    return(rtnVal);
   }


   protected boolean isUnprotectedLink(WdmSonetGLLink link) {
    // A link is unprotected when it is neither working nor protection. By default every link is
    // unprotected.
    return(! isWorkingLink(link) && ! isProtectionLink(link));
   }


   protected boolean isSrcForProtectionLink(Object srcItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
        boolean rtnVal = false;
        return(rtnVal);

   }

   protected boolean isSnkForProtectionLink(Object snkItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
        boolean rtnVal = false;
        return(rtnVal);
   }

   // Default protected method for subclasses.
   protected boolean isLoopback(WdmSonetGLLink link) {

    boolean rtnVal = false;
    // Empty method for subclasses
    return(rtnVal);

   }


    boolean debugOn = true;

    protected void debug(String s) {
    }

}
