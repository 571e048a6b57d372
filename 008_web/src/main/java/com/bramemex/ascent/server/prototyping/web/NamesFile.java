/*
 * Loads the names file through the injected DBI session bean on each GET or POST and stores it in
 * the HTTP session under the NAMESFILE key. It then forwards to /namesfile.jsp to render it. The
 * update servlet later reads and edits this stored object, so this servlet must run first in a
 * session.
 */
package com.bramemex.ascent.server.prototyping.web;

import com.bramemex.ascent.config.names.file.INamesFile;
import com.bramemex.leopard.server.prototyping.dbi.ejb.DBISessionLocal;

import java.io.IOException;

import javax.annotation.security.DeclareRoles;
import javax.ejb.EJB;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@DeclareRoles("asuser")

/**
 * Servlet implementation class NamesFile: Retrieves the names file and stores it
 * in the session
 */
@SuppressWarnings("serial")
public class NamesFile extends HttpServlet {

	private static final long serialVersionUID = 1L;

	/**
	 * Session attribute key; the update servlet looks up the same literal string, so the two must
	 * stay equal.
	 */
	public static final String NAMESFILE = "NAMESFILE";

	@EJB
	private DBISessionLocal dbiSessionBean;

	/**
	 * Default constructor.
	 */
	public NamesFile() {
	}

	/**
	 * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		doProcessing(request, response);
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		doProcessing(request, response);
	}

	private void doProcessing(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		// Each request fetches the names file anew and replaces any earlier session copy, so
		// unsaved edits held there are overwritten.
		INamesFile namesFile = dbiSessionBean.getNamesFile();
		request.getSession().setAttribute(NAMESFILE, namesFile);

		RequestDispatcher rd = getServletContext()
				.getRequestDispatcher("/namesfile.jsp");
		if (rd != null) {
			rd.forward(request, response);
		}
	}
}
