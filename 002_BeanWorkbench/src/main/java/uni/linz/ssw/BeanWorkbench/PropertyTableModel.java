/*
 * Table model over a fixed two-dimensional array whose row and column counts come from the
 * constructor, not from the array. Only column 1 cells holding a PropertyEditor or
 * PropertyPaintPanel are editable. setValueAt writes into the array and notifies listeners of that
 * single cell.
 */
package uni.linz.ssw.BeanWorkbench;

import java.beans.PropertyEditor;

import javax.swing.table.AbstractTableModel;

public class PropertyTableModel extends AbstractTableModel {
  
  public int VALUE_COLUMN;
  private int row,col;
  private Object[][] rowData;
  private String[] columnNames;

  
  /**
   * rowData is kept, not copied, so outside changes to it show on the next getValueAt.
   */
  public PropertyTableModel(int row, int col, Object[][] rowData, String[] cNames) {
    this.row=row;
    this.col=col;
    this.rowData=rowData;
    this.columnNames=cNames;
  }

  public Object getValueAt(int row, int col) {
    return rowData[row][col];
  }
  
  public int getColumnCount() {
    return col;
  }
  
  public int getRowCount() {
    return row;
  }
  
  public boolean isCellEditable(int row, int col) {
    if (col==1) {
      if ((rowData[row][col] instanceof PropertyEditor) || (rowData[row][col] instanceof PropertyPaintPanel)) return true;
      else return false;
    } else return false;
  }
  
  public String getColumnName(int col) {
    return columnNames[col];
  }
  
  
  public void setValueAt(Object v,int row, int col) {
    
    rowData[row][col]=v;
    fireTableCellUpdated(row,col);
  
  }


}
