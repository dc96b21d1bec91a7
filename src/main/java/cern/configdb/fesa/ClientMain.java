/*
 * Command-line demo that gets the shared client for the local environment, prints each
 * instantiation unit definition of one deployment unit as server@version, then prints the
 * extracted content of one named instantiation unit.
 */
package cern.configdb.fesa;

import cern.configdb.fesa.client.FesaDataManagementClient;
import cern.configdb.fesa.domain.InstantiationUnitDefinition;

import java.util.List;

public class ClientMain
{
    public static void main(String[] args)
    {
        // The first request for an environment builds its Spring context, and later requests
        // return the same cached client.
        FesaDataManagementClient client = FesaDataManagementClient.getInstance(FesaDataManagementClient.DbEnvironment.LOCALHOST_GSI);
        
        FesaDataManagementService service = client.getDataManagementService();

        //extract
        List<InstantiationUnitDefinition> iuList = service.getInstantiationUnitDefinitions("PowerSupplyHebt_DU");
        iuList.forEach((iu) -> System.out.println(iu.getServerName() + "@" + iu.getDeploymentUnitVersion()));
        System.out.println("--- Extraction ---");
        System.out.println(service.extractInstantiationUnit("PowerSupplyHebt_DU", "PowerSupplyHebt_DU.scuxl0218"));
    }
}
