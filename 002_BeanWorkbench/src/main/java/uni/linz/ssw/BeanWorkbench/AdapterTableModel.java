/*
 * A Swing table model that keeps bean connections in a rectangular Object array, one row per
 * connection and one column per constant below. Rows are added or removed by copying into a new
 * array and firing a data-change event. Cells may hold bean wrappers, reflection methods,
 * descriptors or strings, and getValueAt shows each by its name.
 */
package uni.linz.ssw.BeanWorkbench;

import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.lang.reflect.Method;

import javax.swing.table.AbstractTableModel;

/**TableModel to store the connections between Beans*/
public class AdapterTableModel extends AbstractTableModel{
   public static final int NR_COLUMN=0;
   public static final int SOURCE_COLUMN=1;
   public static final int EVENT_COLUMN=2;
   public static final int EVENT_METHOD_COLUMN=3;
   public static final int TARGET_COLUMN=4;
   public static final int TARGET_METHOD_COLUMN=5;
   int row,col;
   String[] colNames;
   Object[][] data;
  
   public AdapterTableModel(int row,int col){
     this.row=row;
     this.col=col;
     data=new Object[row][col];      
   }
  
   public Object[][] getTableData(){
     return data;
   }




   /**
    * The column count is set to 6, matching the six column constants, whatever the width of the
    * given array.
    */
   public void setTableData(Object[][] data){
      this.row=data.length;
      this.col=6;
      this.data=data;
      fireTableDataChanged();
   }
   
  



   /**
    * The new last row starts all null, which getValueAt shows as empty text.
    */
   public void addNewRow(){
      row++;
      Object[][] tmp=new Object[row][col];
      for(int r=0;r<row-1;r++)
        for(int c=0;c<col;c++)
           tmp[r][c]=data[r][c];
      data=tmp;
      fireTableDataChanged();
   }





   /**
    * An index outside 0..row-1 is ignored. Rows after the deleted one move up by one: with row=3
    * and which=1, tmp[0] gets data[0] and tmp[1] gets data[2].
    */
   public void delRow(int which){
      if(which<row && which>=0){
      Object[][] tmp=new Object[row-1][col];
      for(int r=0;r<which;r++)
        for(int c=0;c<col;c++)
          tmp[r][c]=data[r][c];
      for(int r=which+1;r<row;r++)
        for(int c=0;c<col;c++)
          tmp[r-1][c]=data[r][c];
      data=tmp;
      row--;
      fireTableDataChanged();
      }
   }





   public void delAllRows(){
      row=0;
      data=new Object[0][col];
      fireTableDataChanged();
   }
  
  
  
  
   
   /**
    * Sets custom table column names <code>names</code>.
    */
   public void setColumnNames(String[] names){
     this.colNames=names;
   }
    
  
  /**Returns the Value at the position row,col*/
  public Object getValueAt(int row,int col){
    // The number column is not read from the data but shows the row index, so row 2 shows "2".
    if(col==NR_COLUMN)
      return ""+row;
    if(data[row][col] instanceof BeanWrapper){
      return (((BeanWrapper)data[row][col]).getBeanName());
    }
    else if(data[row][col] instanceof Method){
       return (((Method)data[row][col]).getName());
    }
    else if(data[row][col] instanceof MethodDescriptor){
       return (((MethodDescriptor)data[row][col]).getName());
    } 
    else if(data[row][col] instanceof EventSetDescriptor){ 
       return ((EventSetDescriptor)data[row][col]).getName();			  
    }
    else if(data[row][col] instanceof String){
      return data[row][col];
    }
    else
      return "";
  }
  
  public Object getObjectAt(int row,int col){
    return data[row][col];
  }
  
  
  public int getColumnCount(){
    return col;
  }

  public int getRowCount(){
    return row;
  }
  
  public boolean isCellEditable(int row,int col){
    return false;
  }
  
  public String getColumnName(int col){
    // Requires setColumnNames to have been called with an entry for col; a null entry shows as an
    // empty header.
    if(colNames[col]!=null)
      return colNames[col];
    else
      return "";
  }
  
  public void setValueAt(Object v,int row,int col){
    data[row][col]=v;
    fireTableCellUpdated(row,col);
  }
}
