/*
 * Starts the in-memory server stub over RMI, seeds one deployment and one instantiation unit, then
 * checks ClientMain's console output and the service's error cases, in that order since each step
 * relies on state the previous one left.
 */
package cern.configdb.fesa;

import cern.configdb.fesa.client.FesaDataManagementClient;
import cern.configdb.fesa.client.FesaDataManagementClient.DbEnvironment;
import cern.configdb.fesa.exception.DatabaseOperationException;
import cern.configdb.fesa.stub.FesaServerStub;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class FesaDataManagementClientTest
{
    @Test
    public void clientRunsItsJobsThroughTheServer() throws Exception
    {
        FesaServerStub.start();
        FesaDataManagementService service = FesaDataManagementClient.getInstance(DbEnvironment.LOCALHOST_GSI).getDataManagementService();
        service.insertDeployment("stubs/data/PowerSupplyHebt_DU.deploy", "1.0.0", "PowerSupplyHebt_DU");
        // The stub names the unit after the file name minus its last extension,
        // PowerSupplyHebt_DU.scuxl0218, and tags it with 1.0.0, the version just deployed.
        service.insertInstantiationUnit("stubs/data/PowerSupplyHebt_DU.scuxl0218.instance", "PowerSupplyHebt_DU");

        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Captures ClientMain's output in memory so it can be compared as one string.
        System.setOut(new PrintStream(out));
        ClientMain.main(new String[0]);
        System.setOut(console);
        String unit = Files.readString(Path.of("stubs/data/PowerSupplyHebt_DU.scuxl0218.instance"));
        // Expected output is name@version, a separator line, then the unit file's exact contents
        // and a newline.
        assertEquals("PowerSupplyHebt_DU.scuxl0218@1.0.0\n--- Extraction ---\n" + unit + "\n", out.toString());

        service.removeInstantiationUnit("PowerSupplyHebt_DU.scuxl0218");
        // The unit is already gone, so a second removal must fail.
        assertThrows(DatabaseOperationException.class, () -> service.removeInstantiationUnit("PowerSupplyHebt_DU.scuxl0218"));
        assertThrows(IllegalArgumentException.class, () -> FesaDataManagementClient.getInstance(null));
    }
}
