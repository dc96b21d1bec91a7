/*
 * Creates and caches one service handle per database environment. When the class loads, it sets
 * JVM-wide system properties. getInstance, holding the class lock, creates a client the first time
 * an environment is requested. That client's initialize points two more system properties at the
 * environment's properties file, loads a Spring context from a fixed classpath XML file, and takes
 * the FesaDataManagementService bean from it. Later requests for the same environment return the
 * cached client.
 */
package cern.configdb.fesa.client;

import cern.configdb.fesa.FesaDataManagementService;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * GSI version of the FESA client allows to connect to the different instances of FESA and perform operations
 */
public class FesaDataManagementClient
{
    private static final String TNS_ADMIN_PATH = "oracle.net.tns_admin";
    private static final Logger LOGGER;
    @Deprecated
    private static final Map<DbEnvironment, FesaDataManagementClient> instances;

    private ApplicationContext context;
    private FesaDataManagementService service;

    static
    {
        System.setProperty("config.properties", "/gsi-fesa-dev-client.properties");

        // The network-admin directory is filled in only when it has not already been set, for
        // example on the command line.
        if (System.getProperty(TNS_ADMIN_PATH) == null)
            System.setProperty(TNS_ADMIN_PATH, "/usr/lib/oracle/current/client64/network/admin");

        LOGGER = LoggerFactory.getLogger(FesaDataManagementClient.class);
        instances = new HashMap<>();
    }

    /**
     * internal constructor, use method getInstance
     */
    private FesaDataManagementClient()
    {
    }

    /**
     * Clients returned by getInstance always have this set, because an instance is cached only
     * after initialize returns.
     */
    public FesaDataManagementService getDataManagementService()
    {
        return service;
    }

    /**
     * returns instance of FesaDataManagementClient
     * 
     * @param targetDb - db to connect to
     * @return instance of FesaDataManagementClient
     * @throws IllegalArgumentException if DbEnvironment is null 
     */
    public static synchronized FesaDataManagementClient getInstance(DbEnvironment targetDb)
    {
        if (targetDb == null)
            throw new IllegalArgumentException("DbEnvironment can't be null");
        
        // Because this check-then-create runs under the class lock, each environment gets only one
        // context even with concurrent callers. If initialize throws, nothing is cached, and the
        // next call tries again.
        if (!instances.containsKey(targetDb))
        {
            FesaDataManagementClient newInstance = new FesaDataManagementClient();
            newInstance.initialize(targetDb);
            instances.put(targetDb, newInstance);
        }
        
        return instances.get(targetDb);
    }

    /**
     * targetDb - db to connect to
     */
    private void initialize(DbEnvironment targetDb)
    {
        LOGGER.info("Connecting to environment '{}' using '{}' file", targetDb.name(), targetDb.configFile);
        // These values are JVM-wide, so creating a client for a different environment later
        // overwrites them.
        System.setProperty("fesa.client.contextPropertyLocation", targetDb.configFile);
        System.setProperty("fesa.server.configuration", targetDb.configFile);
        context = new ClassPathXmlApplicationContext("/gsi-client-context-remote.xml");
        service = context.getBean(FesaDataManagementService.class);
    }

    public enum InsertionMode
    {
        NORMAL, WIPE
    }

    public enum DbEnvironment
    {
        LOCALHOST_GSI ("/gsi-fesa-localhost-client.properties"),
        DEV_GSI  ("/gsi-fesa-dev-client.properties"),
        INT_GSI  ("/gsi-fesa-int-client.properties"),
        PRO_GSI  ("/gsi-fesa-pro-client.properties"),;

        private String configFile;

        DbEnvironment(String file)
        {
            this.configFile = file;
        }

        public String getConfigFileName()
        {
            return this.configFile;
        }
    }
}
