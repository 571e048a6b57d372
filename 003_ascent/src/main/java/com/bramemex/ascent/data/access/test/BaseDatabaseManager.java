package com.bramemex.ascent.data.access.test;

import com.bramemex.ascent.parsing.test.spring.ContextHolder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.orm.jpa.vendor.AbstractJpaVendorAdapter;

/**
 * Base for test database managers: fixed script order for tables and data, catalog creation
 * through the Spring JPA adapter, and placeholder substitution in import scripts.
 */
public abstract class BaseDatabaseManager implements IDatabaseManager
{
    /**
     * whether the server needs starting
     */
    private boolean startServer = true;

    public boolean createTestDataTables()
    {
        // Uses the non-short-circuit & so every script still runs after an earlier one fails; the
        // result is true only if all three succeed.
        boolean success = runScript("create_app_tables.sql", getUserid(), getPassword(), true);
        success = success & runScript("create_test1_tables.sql", getUserid(), getPassword(), true);
        success = success & runScript("create_test2_tables.sql", getUserid(), getPassword(), true);
        return success;
    }

    public boolean importTestData()
    {
        // Each substitution writes a new "_copy" file and returns its name, so the second call
        // reads the first copy and writes "<name>_copy_copy". If the first returns null, the
        // second is handed null as its file name.
        String fileNameToRun = replaceStringInFile(getImportTestDataScriptName(), "$PATH$", getTestDataLocation());
        // The user name is upper-cased before it is put into the script in place of $USER$.
        fileNameToRun = replaceStringInFile(fileNameToRun, "$USER$", getUserid().toUpperCase());

        // Runs as the admin user and does not ignore errors, unlike the table creation scripts.
        boolean success = runScript(fileNameToRun, getAdminUserid(), getAdminPassword(), false);

        return success;
    }
    
    /**
     * Get the location of the test data in the file system
     * @return the location of the test data
     */
    protected String getTestDataLocation()
    {
        // Defaults to the JVM working directory, so the result depends on where the process was
        // started.
        return System.getProperty("user.dir");
    }
    
    /**
     * Gets the file name used to import test tablespace data into the 
     * local database
     * 
     * @return the import script file name
     */
    protected abstract String getImportTestDataScriptName();

    /**
     * gets the name of the file that specifies the spring database connection
     * 
     * @return the file name
     */
    protected abstract String getDatasourceXMLFileName();

    /**
     * Creates the catalog tables and populates them by running the
     * populate_catalog.sql script
     * 
     * @return whether the operation was a success
     */
    public boolean createAndPopulateCatalog()
    {
        // Proceeds when no server is needed, or when one is needed and startServer() reports
        // success. If the start fails, the schema step is skipped but populate_catalog.sql still
        // runs.
        if (!isStartServer() || (isStartServer() && startServer()))
        {
            // make the JPA adapter generate the catalog tables: set its generateDdl
            // property before the context is refreshed
            ContextHolder.addContextLocation(getDatasourceXMLFileName());
            // The context location must be added before the context is fetched so the datasource
            // file is part of it.
            ApplicationContext context = ContextHolder.getContext();
            // The post-processor is registered only on a configurable context. The refresh below
            // casts without this check and would throw ClassCastException on any other context
            // type.
            if(context instanceof ConfigurableApplicationContext)
            {
                BeanFactoryPostProcessor postProcessor = new BeanFactoryPostProcessor()
                {
                    
                    // Runs before beans are created, so the adapter is built with generateDdl set
                    // to true and creates the catalog tables on refresh. Throws if no bean named
                    // "jpaAdapter" is defined.
                    @Override
                    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory)
                            throws BeansException
                    {
                        BeanDefinition beanFactoryDefn = beanFactory.getBeanDefinition("jpaAdapter");
                        beanFactoryDefn.getPropertyValues().addPropertyValue("generateDdl", true);
                        
                    }
                };
                ((ConfigurableApplicationContext)context).addBeanFactoryPostProcessor(postProcessor);
            }
            
            ((ConfigurableApplicationContext)context).refresh();
            
            // Fetching the adapter bean forces it to exist after the refresh; the returned value
            // is discarded.
            ContextHolder.getContext().getBean("jpaAdapter", AbstractJpaVendorAdapter.class);
            
            if(isStartServer())
            {
            	// Stops the server only when this method was the one expected to start it.
            	stopServer();
            }
        }


        // Runs even if the schema step above was skipped, with errors ignored.
        boolean success = runScript("populate_catalog.sql", getAdminUserid(),
                getAdminPassword(), true);

        return success;
    }

    /**
     * Runs the named script in the underlying database
     * 
     * @param scriptName
     *            the name of the script to run
     * @param userId
     *            the database user
     * @param password
     *            the password
     * @param ignoreErrors
     *            whether to ignore errors in running the script
     * @return whether the operation succeeded
     */
    protected abstract boolean runScript(String scriptName, String userId, String password,
            boolean ignoreErrors);

    /**
     * get the userid for the database connection (which can access the default database schema)
     * 
     * @return the user id
     */
    protected abstract String getUserid();

    /**
     * get the password for the database connection (which can access the default database schema)
     * 
     * @return the password
     */
    protected abstract String getPassword();


    /**
     * get the userid for the administrator connection (creates the external catalog tables)
     * 
     * @return the user id
     */
    protected abstract String getAdminUserid();

    /**
     * get the password for the database connection (which can access the external catalog tables)
     * 
     * @return the password
     */
    protected abstract String getAdminPassword();

    /**
     * sets whether the server needs starting as part of the createAndPopulateCatalog() operation
     * 
     * @param startServer
     *            whether the server needs to run
     */
    public void setStartServer(boolean startServer)
    {
        this.startServer = startServer;
    }

    /**
     * gets whether the server needs starting as part of the createAndPopulateCatalog() operation
     * 
     * @return whether the server needs starting as part of the createAndPopulateCatalog() operation
     */
    public boolean isStartServer()
    {
        return this.startServer;
    }

    /**
     * Replace string in file, writing the result to a copy of the file.
     *
     * @param fileName     the file name
     * @param toReplace the to replace
     * @param replaceWith the replace with
     * @return the name of the copy, or null if the file could not be processed
     */
    protected String replaceStringInFile(String fileName, String toReplace, String replaceWith)
    {

        // Relative names resolve against the working directory; the copy sits beside the source as
        // "<absolute path>_copy", overwriting any existing copy.
        File file = new File(fileName);
        String absPath = file.getAbsolutePath();
        String outputFileName = absPath+"_copy";
        try
        {
            FileReader fr = new FileReader(file);

            StringBuilder sb = new StringBuilder();
            // Read buffer of 64000 chars; the file is read fully into memory in chunks of that
            // size.
            char[] chars = new char[64000];
            // read in chunks until the end of the file
            int read;
            do
            {
                read = fr.read(chars);
                // read() returns -1 only at end of file, which ends the loop.
                if (read > -1)
                {
                    sb.append(chars, 0, read);
                }
            }
            while (read > -1);
            fr.close();
            String toWrite = sb.toString();
            // Replaces every literal occurrence; this is not a regex.
            toWrite = toWrite.replace(toReplace, replaceWith);

            FileWriter fw = new FileWriter(outputFileName);
            fw.write(toWrite);
            fw.close();
            return outputFileName;
        }
        catch (IOException e1)
        {
            // On failure the readers are not closed and null is returned to the caller.
            e1.printStackTrace();
        }
        return null;
    }

}
