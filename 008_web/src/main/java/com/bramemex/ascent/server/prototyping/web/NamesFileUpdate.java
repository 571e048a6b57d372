/*
 * Applies request parameters as setter calls on the first DAS tag of the names file held in the
 * HTTP session, then forwards to /namesfile.jsp. The calls run inside a transaction taken from the
 * DBI session bean's environment. Each parameter whose name starts with set is matched by
 * reflection against one-argument methods declared on DasTag, and its value is passed as null, a
 * String or a Boolean. Any failure rolls the transaction back and is rethrown, so the edits are
 * committed only when every parameter succeeds.
 */
package com.bramemex.ascent.server.prototyping.web;

import com.bramemex.ascent.config.names.file.INamesFile;
import com.bramemex.leopard.server.prototyping.dbi.catalog.jpa.config.DasTag;
import com.bramemex.leopard.server.prototyping.dbi.ejb.DBISessionLocal;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;

import javax.annotation.security.DeclareRoles;
import javax.ejb.EJB;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class NamesFileUpdate
 */
@DeclareRoles("asuser")

@SuppressWarnings("serial")
public class NamesFileUpdate extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@EJB
	private DBISessionLocal dbiSessionBean;

	/**
	 * Default constructor.
	 */
	public NamesFileUpdate() {
	}

	/**
	 * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		// GET takes the same update path, so query-string parameters also change data.
		doPost(request, response);
	}

	@Override
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

		dbiSessionBean.getEnvironment().getTransactionManager().begin();

		try {
			// Set by the NamesFile servlet; without a prior visit in this session the request
			// fails and rolls back.
			INamesFile nf = (INamesFile) request.getSession().getAttribute("NAMESFILE");
			if (nf == null) {
				throw new NullPointerException("NF is null");
			}
			Enumeration<String> params = request.getParameterNames();
			while (params.hasMoreElements()) {
				String paramName = params.nextElement();
				if (paramName.startsWith("set")) {
					for (Method m : DasTag.class.getDeclaredMethods()) {
						if (m.getName().equals(paramName) && m.getParameterTypes().length == 1) {
							Class<?> type = m.getParameterTypes()[0];
							String value = request.getParameter(paramName);
							try {
								// The literal text null clears the property whatever its type,
								// because this is checked before the type branches.
								if (value.equals("null")) {
									m.invoke(nf.getDasTags().get(0), (Object)null) ;
								} else if (type.equals(String.class)) {
								
									m.invoke(nf.getDasTags().get(0), value) ;
								} else if (type.equals(Boolean.class)) {						
									// Boolean.valueOf gives true only for true in any letter case,
									// so a value such as yes sets false.
									m.invoke(nf.getDasTags().get(0), Boolean.valueOf(value)) ;
								} else {
									throw new IllegalArgumentException("Unsupported type");
								}
							} catch (IllegalAccessException e) {
								throw new ServletException(e);
							} catch (InvocationTargetException e) {
								throw new ServletException(e);
							} 
						}
					}
				}
			}
		} catch (RuntimeException | ServletException e) {
			// Nothing is saved when the request fails.
			dbiSessionBean.getEnvironment().getTransactionManager().rollback();
			throw e;
		}

		dbiSessionBean.getEnvironment().getTransactionManager().commit();
		
		RequestDispatcher rd = getServletContext()
				.getRequestDispatcher("/namesfile.jsp");
		if (rd != null) {
			rd.forward(request, response);
		}
	}
}
