/*
 * Manual check that starts an AS session on a named server, fetches table USADRAW from the current
 * application code and fills it, then disconnects in a finally block. Client errors are printed
 * rather than rethrown, so main returns normally either way.
 */
package com.bramemex.ascent.data.access.test;

import nortefen.client.connections.ASClient;
import nortefen.client.connections.ASClientException;
import nortefen.client.connections.ASConnectionException;
import nortefen.client.connections.ASTable;
import nortefen.client.connections.Connection;

public class TestReadSpecificationTable
{

    public static void main(String[] args) 
    {
        new TestReadSpecificationTable().readSpecTable();
    }

    private void readSpecTable() 
    {
        // Null until startAS returns, so the finally block only disconnects a client that was
        // created.
        ASClient client = null;
        try 
        {
            client = startAS("MVS_DASSERV");
            ASTable t = client.getSession().getCurrentAppCode().getTable("USADRAW");
            t.fill();
        } 
        catch (ASClientException e) 
        {
            e.printStackTrace();
        }
        finally
        {
            if(client != null)
            {
                try
                {
                    client.disconnect();
                } 
                catch (ASConnectionException e) 
                {
                    e.printStackTrace();
                }
                catch (ASClientException e) 
                {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Unlike the importer's version, this names the server to connect to; the login and start
     * steps are the same.
     */
    private ASClient startAS(String server) throws ASClientException
    {
        ASClient client = new ASClient(server);
        Connection con = client.getServer();
        con.setActiveUserid("testuser");
        con.setActivePassword("changeme".toCharArray());

        System.out.println("Starting AS...");
        client.getSession().startAS();
        System.out.println("AS Started OK.");  
        return client;
    }

}
