package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsContainer;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.AppletUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * Builds the view inside a scroller, with a right-aligned operation toolbar above it on a gray
 * strip.
 */
public class WdmSonetGLPanel extends JPanel implements GraphicsContainer
	{

		/**
		 * a central class reference to hold the toolbar for operations.
		 */
		private JToolBar					_opToolBar;
		private WdmSonetGLView			_view;

		/**
		 * flag to indicate whether this panel is still waiting for server response.
		 */
		private boolean					_waitingForReply	= false;

		private JPanel						_topPanel;
		private JPanel						_detailsPanel;
		private WdmSonetGLViewToolBarContainer	_scrollPane;

		/**
		 * @param view the graphics view shown in this panel.
		 */
		public WdmSonetGLPanel(WdmSonetGLView view)
			{
				super();
				_view = view;
				setLayout(new BorderLayout());

				JPanel topPanel = new JPanel();
				topPanel.setLayout(new BorderLayout());

				_opToolBar = AppletUtils.createToolBar();

				FlowLayout fl = new FlowLayout(FlowLayout.RIGHT, 2, 0);
				_opToolBar.setLayout(fl);
				topPanel.add(_opToolBar, BorderLayout.EAST);
				topPanel.setBackground(Color.GRAY);

				JPanel glDetailsPanel = new JPanel();
				glDetailsPanel.setLayout(new BorderLayout());
				glDetailsPanel.add(topPanel, BorderLayout.NORTH);
				// Add a scroller to make the zooming look better
				WdmSonetGLViewToolBarContainer scroller = new WdmSonetGLViewToolBarContainer(_view);
				// postInitialize is called before the scroller is added to the panel.
				scroller.postInitialize();
				scroller.setVisible(true);

				glDetailsPanel.add(scroller, BorderLayout.CENTER);
				this.add(glDetailsPanel);

				_topPanel = topPanel;
				_detailsPanel = glDetailsPanel;
				_scrollPane = scroller;
			}
		
		public WdmSonetGLViewToolBarContainer getScrollPanel()
			{
				return _scrollPane;
			}

		/**
		 * @return a central class reference to hold the toolbar for operations.
		 */
		public JToolBar getOpToolBar()
			{
				return _opToolBar;
			}

		/**
		 * @return Returns the graphics view.
		 */
		@Override
		public GraphicsView getGraphicsView()
			{
				return _view;
			}

		/**
		 * @param flag
		 * @see java.awt.Component#setEnabled(boolean)
		 */
		@Override
		public void setEnabled(boolean flag)
			{
				// Disabling also blocks popups and shows the wait cursor on the view and the
				// panel. setEnabled of the panel itself (super.setEnabled) is not called.
				_opToolBar.setEnabled(flag);
				_view.setPopupDisplayAllowed(flag);
				int cursorType = -1;
				if (flag)
					{
						cursorType = Cursor.DEFAULT_CURSOR;
					}
				else
					{
						cursorType = Cursor.WAIT_CURSOR;
					}
				_view.setCursor(Cursor.getPredefinedCursor(cursorType));
				this.setCursor(Cursor.getPredefinedCursor(cursorType));
				_view.setEnabled(flag);
			}

		/**
		 * @param waitingForReplyIn the waitingForReply to set
		 */
		public void setWaitingForReply(boolean waitingForReplyIn)
			{
				// Returns early when nothing changes, to avoid resetting the cursors again.
				if (_waitingForReply == waitingForReplyIn)
					{
						return;
					} // if already in desired mode
				_waitingForReply = waitingForReplyIn;

				Cursor newCursor;
				if (_waitingForReply)
					{
						newCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
					}
				else
					{
						newCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
					}
				// The cursor is set on each nested container. The view's own cursor is left alone.
				this.setCursor(newCursor);
				_topPanel.setCursor(newCursor);
				_detailsPanel.setCursor(newCursor);
				_scrollPane.setCursor(newCursor);
			}

		/**
		 * @return the waitingForReply
		 */
		public boolean getWaitingForReply()
			{
				return _waitingForReply;
			}

	} // class WdmSonetGLPanel
