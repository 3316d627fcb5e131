package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class simplifies the use of a 2D object array and provides indexing
 * into double array pos[0,r][0,c].  It also provides row and column movement
 * as well as dynamic expansion when adding a row or column
 */
public class MultiDimArray
{
    /** Indicates the row position within the next two dimensional array */
    public static final int ROW = 0;
    /** Indicates the column position within the two dimensional multi dim array */
    public static final int COL = 1;

    /**
     * Only passed to the constructor, which copies its values and never writes to it.
     */
    private static final int[] DEFAULT_DIM = new int[] {1, 1};

    /** Maintains range of the two dimensional multi dim array */
    private int[] _arrayDim = new int[] {1, 1};

    /** Pointer to the two dimensional data array reference */
    private Object[][] _data;

    /** maintains current position within the two dimensional array */
    private int[] _currentPos = new int[] {0, 0};

	protected static Logger log = null;

    /**
     * Constructor for MultiDimArray
     */
    public MultiDimArray()
    {
		this(DEFAULT_DIM);
     }

    /**
     * Constructor for MultiDimArray
     */
    public MultiDimArray(final int[] maxDimValues)
    {
        // The logger is static and named after the class of the first instance created.
        if(log == null)
	    	log = LoggerFactory.getLogger(this.getClass());

        // maxDimValues must hold exactly two positive sizes, rows then columns; a null array
        // throws NullPointerException.
        if(maxDimValues.length != 2)
			throw new RuntimeException("Invalid dimensions for array in ctor");

		if(maxDimValues[0] < 1 || maxDimValues[1] < 1 )
			throw new RuntimeException("Invalid size for array in ctor");

		_arrayDim[0] = maxDimValues[0];
                _arrayDim[1] = maxDimValues[1];

                _data = new Object[_arrayDim[0]][_arrayDim[1]];
    }

    /**
     * getData retrieves a pointer to this object's two dimensional data array
     *
     * @return _data The data reference associated with the array object.
     */
	public Object[][] getData()
	{
		return _data;
	}

	/**
	 * getDataItem determines the data contained within this matrix at the
	 * current row and column position
	 *
     * @return Object The data associated with the row and column of this data structure.
     */
	public Object getDataItem()
	{
		// The cursor always lies inside the bounds, because every setter refuses an out-of-range
		// position.
		return _data[_currentPos[ROW]][_currentPos[COL]];
	}

	/**
	 * setDataItem sets the data contained within this matrix at the
	 * current row and column position
	 *
	 * @param Object The data to associate with the row and column on this data structure.
     */

	public Object setDataItem(final Object data)
	{
		Object oldData = _data[_currentPos[ROW]][_currentPos[COL]];

		_data[_currentPos[ROW]][_currentPos[COL]] = data;
        return oldData;
	}

	/**
	 * Returns the [row,column] position of the data item
	 * that is found within this multi-dimentional array.  If the
	 * item cannot be found the position array will be returned as null
	 * and the array position will not have changed
	 */
	public int[] getDataItemPos(final Object data)
	{
            int[] iRetVal = null;
            loop1:
            for(int row=0; row < _data.length; row++)
            {
                for(int column=0; column < _data[row].length; column++)
                {
                    // Matching uses equals(), so an equal but distinct object counts as found. The
                    // search is row-major and returns the first hit; null never matches.
                    if(_data[row][column] != null && _data[row][column].equals(data))
                    {
                        iRetVal = new int[] {row, column};
                        break loop1;
                    }
                }
            }
            return iRetVal;
	}

        /**
         * Determines if the data_item given is positioned within thins multi
         * dim data array.
         *
         * @param data_item The object data instance of this multi dim array
         *                  that is being looked for.
         * @return true if the given data instance is present, false if not
         */
        public boolean isPositioned(final Object data_item)
        {
            boolean retVal = false;

            if(getDataItemPos(data_item) != null)
            {
                retVal = true;
            }

            return retVal;
        }

	/**
	 * moves the data_item to the pos [0|row,1|column]
	 * within the multi-dimentional array. If existing object
	 * exists at this pos it will be overwritten and returned.
	 */
        public Object moveItem(final Object data_item, final int[] dim)
	{
	    // A position must be valid before the move; moving onto an existing item returns the old
	    // item.
	    debug(4, "moveItem", "data size" + _arrayDim[ROW] + " " + _arrayDim[COL] + "\ndim = " + dim[ROW] + "," + dim[COL] );
            int[] dataItemPos = getDataItemPos(data_item);
            Object oldItem = null;

            // if the current data item is present move to new position
            // and set original position to null
            if(dataItemPos != null)
            {
		    // Clearing the old cell first means that moving an item onto its own position still
		    // ends with the item stored there.
		    setPos(dataItemPos);
                    setDataItem(null); //clear this one
            }

            // set folder to new pos
            while(dim[ROW] >= _arrayDim[ROW])
                addRow();

            while(dim[COL] >= _arrayDim[COL])
                addColumn();
			// If the position is out of range, setPos only logs it, and the item is written at
			// whatever the cursor held before.
			setPos(dim);

        	// existing data at the new position is returned to the caller
            if(getDataItem() != null)
            {
                oldItem = getDataItem();
                debug(4, "moveItem", "overwriting object at location: dim = " + dim[ROW] + "," + dim[COL] );
            }

            // set data item to new greater multi dim array and set position
            setDataItem(data_item);

            return oldItem;
	}
	/**
	 * moves the data_item to the pos [0|row,1|column]
	 * within the multi-dimentional array. If existing object
	 * exists at this pos it will be overwritten and returned.
	 */
        public Object setDataItemInPos(final Object data_item, final int[] dim)
	{
            return moveItem(data_item, dim);
	}

        /**
         * Moves the current position to the given position and returns
         * the data item found there
         */
        private Object getDataItemInPos(final int[] dim)
	{
            // Reading a cell moves the cursor to it, which is a side effect visible to later
            // getDataItem and setDataItem calls.
            setPos(dim);
            return getDataItem();
	}

        /**
         * Moves the current position to the given row and column and returns
         * the data item found there
         */
        public Object getDataItemInPos(final int dim1, final int dim2)
	{
            setPos(new int[]{dim1, dim2});
            return getDataItem();
	}

	/**
	 * getPos retrieves the array current row and column position
	 *
	 * @return int[]
	 */
	public int[] getPos()
	{
		// Returns a copy so callers cannot move the cursor without the bounds checks.
		return _currentPos.clone();
	}

	/**
	 * getRow retrieves the current row position of the object
	 *
	 * @return int  This is the row position value for this data structure.
         */
	public int getRow()
	{
		return _currentPos[ROW];
	}

	/**
	 * getColumn retrieves the current column position of the object
	 *
	 * @return int  This is the column position value for this data structure.
     */
	public int getColumn()
	{
		return _currentPos[COL];
	}

	/**
	 * getArrayDimension retrieves the range of rows and columns that this
	 * matrix has
	 *
	 * @return int[2]
	 */
	public int[] getArrayDimension()
	{
		// Returns a copy; editing it cannot resize the array.
		return _arrayDim.clone();
	}

	/**
	 * setPos sets the two dimensional position of this matrix
	 *
	 * @param pos The row and column position within the two dimensional array in which
	 * to associate a data value.
     */
	public void setPos(final int[] pos)
	{
		// Negative indices pass this check and fail later with an ArrayIndexOutOfBoundsException.
		// The cursor keeps the caller's array, so a later change by the caller moves it too.
		if(pos[ROW] < _arrayDim[ROW] && pos[COL] < _arrayDim[COL])
	    	{
	    		_currentPos = pos;
        }
		else
		{
			log.error("{}setPos:Exceeded multi dim array bounds: arrayDim/{},{} pos/{},{}",
						this.getClass().getName(), _arrayDim[ROW], _arrayDim[COL], pos[ROW], pos[COL]);
		}
	}

	/**
	 * setRowPos set the row number pos for this two dimensional array
	 *
	 * @param row The row position within the two dimensional array in which
	 * to associate a data value.
     */
	public void setRowPos(final int row)
	{
	    if(row >= _arrayDim[ROW])
	    {
			log.error("{}:setRowPos:Exceeded multi dim array bounds: arrayDim[0]/{} pos/{}", 
				this.getClass().getName(), _arrayDim[ROW], row);
			return;
		}

	    _currentPos[ROW] = row;
	}


	/**
	 * incRow increments the two dimensional array row pos number by 1
	 *
	 * @param  none
     */
	public void incRowPos()
	{
	    // Refuses to step past the last row; incRow is the variant that grows the array.
	    if((_currentPos[ROW] + 1) == _arrayDim[ROW])
		{
			log.error("{}:incRowPos:Exceeded multi dim array bounds: arrayDim/{}", 
				this.getClass().getName(), _arrayDim[ROW]);
	    	return;
		}

	    _currentPos[ROW]++;
	}

	/**
	 * decRowPos decrement the two dimensional array row pos number by 1
	 *
	 * @param none
     */
	public void decRowPos()
	{
	    if(_currentPos[ROW] == 0)
		{
			log.error("{}:decRowPos:Row position already 0 unable to decrement", this.getClass().getName());
	        return;
		}
	    _currentPos[ROW]--;
	}

	/**
	 * setColumnPos set the column number pos for this two dimensional array
	 *
	 * @param column The column position within the two dimensional array in which
	 * to associate a data value.
     */
	public void setColumnPos(final int column)
	{
		if(column >= _arrayDim[COL])
	    {
			log.error("{}:setColumnPos:Exceeded multi dim array bounds: arrayDim[1]/{} pos/{}", 
				this.getClass().getName(), _arrayDim[COL], column);
	    	return;
		}

	    _currentPos[COL] = column;
	}


	/**
	 * incColumnPos increments the two dimensional array column pos number by 1
	 *
	 * @param  none
     */
	public void incColumnPos()
	{
	    if((_currentPos[COL] + 1) == _arrayDim[COL])
		{
			log.error("{}:incColumnPos:Exceeded multi dim array bounds: arrayDim/{}", 
				this.getClass().getName(), _arrayDim[COL]);
			return;
		}
	    _currentPos[COL]++;
	}

	/**
	 * decColumnPos decrement the two dimensional array column pos number by 1
	 *
	 * @param none
     */
	public void decColumnPos()
	{
	    if(_currentPos[1] == 0)
		{
			log.error("{}:decColumnPos:Column position already 0 unable to decrement", this.getClass().getName());
	    	return;
		}

	    _currentPos[COL]--;
	}

	/**
	 * addRow dynamically expand the row length of the two dimensional array
	 *
     * @param none
     */
	public void addRow()
	{
	    debug(4, "addRow", "adding row");
	    Object[][] tmp = _data;

	    // Rows are copied into a freshly sized array, and the new last row is all nulls.
	    _arrayDim[ROW] = _arrayDim[ROW] + 1;
	    _data = new Object[_arrayDim[ROW]][_arrayDim[COL]];

	    for(int row = 0; row < tmp.length; row++)
			System.arraycopy(tmp[row], 0, _data[row], 0, tmp[row].length);
	}

	/**
	 * insertRow inserts a row in the two dimensional array at index 0.
	 *
     * @param none
     */
	public void insertRow()
	{
	    insertRow(0);
	}

	/**
	 * insertRow inserts a row in the two dimensional array at an index
	 *
	 * @param start index at which to insert the row in the array
	 */
	public void insertRow(final int start)
	{
		// Check bounds, allow for append into array (start == _arrayDim[ROW])
		if(start < 0 || start > _arrayDim[ROW])
		{
			log.error("{}:insertRow:Attempted to insert row at invalid index", this.getClass().getName());
			return;
		}

	    Object[][] tmp = _data;

	    // The cursor is not shifted, so it may now point to a different item.
	    _arrayDim[ROW] = _arrayDim[ROW] + 1;
	    _data = new Object[_arrayDim[ROW]][_arrayDim[COL]];

	    for(int row = 0; row < tmp.length; row++)
		{
			if(row < start)
				System.arraycopy(tmp[row], 0, _data[row], 0, tmp[row].length);
			else
				System.arraycopy(tmp[row], 0, _data[row + 1], 0, tmp[row].length);
	    	}
	}

	/**
	 * deleteRow deletes a row in the two dimensional array at an index
	 *
	 * @param start index at which to delete the row in the array
	 */
	public void deleteRow(final int start)
	{
		// allow for deleting last row
		if(start < 0 || start > (_arrayDim[ROW] - 1))
		{
			log.error("{}:deleteRow:Attempted to delete row at invalid index", this.getClass().getName());
	    	return;
		}

		Object[][] tmp = _data;
		int previousNumRows = _arrayDim[ROW];

		_arrayDim[ROW]--;
		if(_currentPos[ROW] >= _arrayDim[ROW] && _currentPos[ROW] > 0)
			_currentPos[ROW] = _arrayDim[ROW] - 1;

		_data = new Object[_arrayDim[ROW]][_arrayDim[COL]];

	    // The row at start is skipped, which drops its contents.
	    for(int row = 0; row < previousNumRows; row++)
		{
			if(row < start)
				System.arraycopy(tmp[row], 0, _data[row], 0, tmp[row].length);
			else if(row > start)
				System.arraycopy(tmp[row], 0, _data[row - 1], 0, tmp[row].length);
	    	}
	}

        /**
         * Increments the curent column position by one, calls addColumn() if
         * the new position is now out of bounds
         *
         */
        public void incColumn()
	{
            // Increments before checking, so the array grows when the cursor steps one past the
            // edge; a cursor already further out is not caught.
            _currentPos[COL]++;

            if(_currentPos[COL] == _arrayDim[COL])
            {
                addColumn();
            }
	}

        /**
         * Increments the curent row position by one, calls addRow() if
         * the new position is now out of bounds
         *
         */
        public void incRow()
	{
            _currentPos[ROW]++;

            if(_currentPos[ROW] == _arrayDim[ROW])
            {
                addRow();
            }
        }

	/**
     * addColumn dynamically expands the column length of the
     * two dimensional array
     *
     * @param none
     */
    public void addColumn()
	{
	    debug(4, "addColumn", "adding column");
	    Object[][] tmp = _data;

	    _arrayDim[COL] = _arrayDim[COL] + 1;
	    _data = new Object[_arrayDim[ROW]][_arrayDim[COL]];

	    for(int row = 0; row < tmp.length; row++)
	    	System.arraycopy(tmp[row], 0, _data[row], 0, tmp[row].length);
	}

	/**
	 * insertColumn inserts a column in the two dimensional array at index 0
 	 *
	 * @param none
     */
	public void insertColumn()
	{
	    insertColumn(0);
	}

	/**
	 * insertColumn inserts a column in the two dimensional array at an index
	 *
	 * @param start index at which to insert the column in the array
	 */
	public void insertColumn(final int start)
	{
		insertColumn(start, 1, -1);
	}

	/**
	 * insertColumn inserts a column in the two dimensional array at an index
	 *
	 * @param start index at which to insert the column in the array
	 */
	public void insertColumn(final int start, final int numColsToIns, final int preserveRow)
	{
		// Check array bounds
		if(start < 0 || start >= _arrayDim[COL])
		{
			log.error("{}:insertColumn:Invalid index pos", this.getClass().getName());
	    	return;
		}

		// make sure user knows they are supposed to enter a positive number
		if(numColsToIns < 1)
		{
			log.error("{}:insertColumn:Invalid number of columns = {}", 
				this.getClass().getName(), Integer.valueOf(numColsToIns));
			return;
		}

		Object[][] tmp = _data;
		_arrayDim[COL] = _arrayDim[COL] + numColsToIns;
		_data = new Object[_arrayDim[ROW]][_arrayDim[COL]];

	    for(int row = 0; row < tmp.length; row++)
		{
			for(int col = 0; col < tmp[row].length; col++)
		{
			// Cells at or after start move right by numColsToIns, except in preserveRow, whose
			// cells stay put. Passing -1 preserves no row. For example, row {A,B,C} with start 1
			// and count 2 becomes {A,null,null,B,C}.
			if(col >= start && row != preserveRow)
				_data[row][col + numColsToIns] = tmp[row][col];
			else
				_data[row][col] = tmp[row][col];
	    	}
		}
	}

	/**
	 * public toString returns the array children items in one line
	 * using commas to delimiter each row.
     */
	public String toString()
	{
	StringBuilder buf = new StringBuilder();
	    for(int row = 0; row < _data.length; row++)
	    {
			for(int column = 0; column < _data[row].length; column++)
			{
			buf.append(" ");
				buf.append((_data[row][column]));
	    	}
			if(row < (_data.length - 1))
		    	buf.append(",");
		}

	return(buf.toString());
	}

	public int getMaxColumns()
	{
    	return(_arrayDim[COL]);
	}

	public int getMaxRows()
	{
    	return(_arrayDim[ROW]);
	}

	public int getFilledRowsForColumn(final int nColumn_Num)
	{
		int nFilledRows = 0;
		// iterate over all rows to determine for a column how many rows have objects
		for(int row = 0; row < this.getMaxRows(); row++)
		{
			// Each lookup moves the cursor, and an out-of-range column can throw; the same applies
			// to the three counting methods below.
			if(null != this.getDataItemInPos(row, nColumn_Num))
				nFilledRows++;
		}
		return(nFilledRows);
	}

	public int getFilledColumnsForRow(final int nRow_Num)
	{
		int nFilledColumns = 0;
		// iterate over all columns to figure out how many columns are filled at a row
		for(int col = 0; col < this.getMaxColumns(); col++)
		{
			if(null != this.getDataItemInPos(nRow_Num, col))
				nFilledColumns++;
		}
		return(nFilledColumns);
	}

	public int getFilledCellsPreceedingRow(final int nRow, final int nColumn)
	{
		int rowCursor = 0;
		for(int row_ind = 0 ; row_ind < nRow; row_ind++)
		{
			if(null != this.getDataItemInPos(row_ind, nColumn))
				rowCursor++;
		}

		return(rowCursor);
	}

	public int getFilledCellsPreceedingColumn(final int nRow, final int nColumn)
	{
		int colCursor = 0;
		for(int col_ind = 0 ; col_ind < nColumn; col_ind++)
		{
			if(null != this.getDataItemInPos(nRow, col_ind))
				colCursor++;
		}

		return(colCursor);
	}

	/**
	 * This field is never read; debug ignores its level argument and relies on the logger's debug
	 * setting alone.
	 */
	boolean _outputDebugToStdout = false;
	private void debug(final int debugLevel,final String method, final String msg)
	{
	    if(log.isDebugEnabled())
			log.debug("{}:{}:{}", this.getClass().getName(), method, msg);
	}
}
