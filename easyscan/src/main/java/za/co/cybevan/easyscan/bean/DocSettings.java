/*
 * Holds one scan job's settings (colour mode, import or export class, orientation, resolution, a
 * list model and a document type code) and rejects colour, class and orientation values outside
 * fixed sets by throwing EasyScanException. setDocumentNamesAndCodes asks EasyScanUtil for the
 * export and import code lists and pairs each with a fixed display name at the same position. Both
 * sets of names are keyed into one map. setDocumentType turns a display name back into its code
 * through that map, building the map first if it is still empty. setDocumentClassType rebuilds the
 * names and codes on every accepted call.
 */
package za.co.cybevan.easyscan.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListModel;

import za.co.cybevan.easyscan.exception.EasyScanException;
import za.co.cybevan.easyscan.util.EasyScanUtil;

/**
 * Mutable settings bean with no constructor, so every String field and both arrays start as null,
 * resolution starts at 0 and the code map starts empty until the setters or
 * setDocumentNamesAndCodes fill them.
 */
public class DocSettings{

    /**
     * Keeps the caller's string exactly as passed, so "IMPORT" and "Import" are both stored
     * unchanged after the case-insensitive check.
     */
    private String documentClassType;
    /**
     * Both arrays stay null until setDocumentNamesAndCodes runs; after that, slot i holds the
     * display name whose code is element i of the matching EasyScanUtil list.
     */
    private String[] suppDocsImports, suppDocsExports;
    /**
     * Holds the code looked up from a display name, not the display name itself, and becomes null
     * when the name has no entry in codes.
     */
    private String documentType;
    private DefaultListModel list;
    /**
     * Not range-checked anywhere in this class, so zero or negative values are stored as given.
     */
    private int resolution;
    private String colorSettings;
    private String orientation;
    /**
     * Maps each display name to its code; every key begins with "Exports - " or "Imports - ", so
     * both lists share one map without clashing, and put replaces on a rebuild, so repeated builds
     * never grow it past one entry per distinct name.
     */
    private Map<String, String> codes = new HashMap<>();
   
    /**
     * One util per bean; each call to setDocumentNamesAndCodes fetches both code lists from it
     * again rather than reusing the previous result.
     */
    private final EasyScanUtil easyScanUtil = new EasyScanUtil();
    
    /**
     * Returns null until setColorSettings has accepted a value.
     */
    public String getColorSettings() {
        return colorSettings;
    }

    public void setColorSettings(String colorSettings) throws EasyScanException {
        // Printing comes before validation, so rejected values are echoed too; for null the
        // concatenation prints "null" and the next line then throws NullPointerException.
        System.out.println( "colorSettings = " + colorSettings);
        // Case-insensitive match, so "rgb" passes and is stored in lower case as given; any other
        // value throws and leaves the previous setting untouched.
        if (!colorSettings.equalsIgnoreCase("RGB") && !colorSettings.equalsIgnoreCase("BW")) {
            throw new EasyScanException("Invalid input. Color Settings must either be BW or RGB");
        }
        this.colorSettings = colorSettings;
    }

    public String getDocumentClassType() {
        return documentClassType;
    }

    /**
     * Sets the document class type, either Import or Export
     */
    public void setDocumentClassType(String documentClassType) throws EasyScanException {
        // A null argument throws NullPointerException here, since equalsIgnoreCase is called on
        // it, before any state changes.
        if (!documentClassType.equalsIgnoreCase("Import") && !documentClassType.equalsIgnoreCase("Export")) {
            throw new EasyScanException("Invalid input. Document Class Settings must either be Import or Export");
        }
        // Runs only after validation, so a rejected value never triggers a rebuild; if the rebuild
        // itself throws, the next line is not reached and the old class type stays in place.
        setDocumentNamesAndCodes();
        // Storing comes last, so the field changes only once the names and codes have been rebuilt
        // successfully.
        this.documentClassType = documentClassType;
    }

    /**
     * Fills the export and import display names and maps each name to the
     * document type code at the same position.
     */
    public void setDocumentNamesAndCodes() {

        // The export list's size fixes the array length, and the steps below write 118 names, so
        // the list must hold at least 118 codes or the write at index equal to its size throws
        // ArrayIndexOutOfBoundsException; any extra slots past 117 stay null.
        ArrayList<String> docs = easyScanUtil.getExportDocumentTypes();
        // Shared cursor for both the array slot and the list position, which is what keeps each
        // name paired with the code at the same index.
        int index = 0;
        suppDocsExports = new String[docs.size()];
        // Index 0: the first export name pairs with the first code in the export list.
        suppDocsExports[index] = "Exports - Invoice";
        // Pairs the name just written with the code at the same index, for example the key
        // "Exports - Invoice" maps to element 0 of the export list.
        codes.put(suppDocsExports[index], docs.get(index));
        // Each name, code and increment triple must stay together; dropping or reordering one
        // shifts every later name onto the wrong code.
        index++;
        suppDocsExports[index] = "Exports - Transport document";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Clearing instructions";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        // Index 3, so setDocumentType("Exports - DA 59") later stores element 3 of the export
        // list.
        suppDocsExports[index] = "Exports - DA 59";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - EUR1 certificate";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - SADC certificate";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - GSP certificate";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - AGOA certificate";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Sales contract / Purchase Order / Indent";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Product literature";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Tariff determination";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Value determination";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - CBRTA certificate";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Weighbridge certificate";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Stage consignment authorisation";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - DA 73 Special and Extra Attendance";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - SAD 502 transit control";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - SAD 505 bond control";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - SAD 507 additional information / produced document";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - DA 22 Sight Bill of Entry";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Dangerous goods";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - VAT 262";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Approval confirmation for warehousing";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - DA 304 and DA 304A";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - DA 70 - Provisional payment";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Kimberley Process Certificate";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Labelling requirement";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Duty Credit Certificate (DCC)";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - VAT Exemption Certificate";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Import Rebate Credit Certificate (IRCC)";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - DA 65";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Certificate A";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - ITAC permit";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - SABS Letter Of Authority (LOA)";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - ICASA certificate";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        // Index 35: "Exports - Other" maps to element 35 of the export list.
        suppDocsExports[index] = "Exports - Other";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Supplier's Packing List";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Declarant's Customs Worksheet";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        // The trailing space is part of the key, so a lookup without it finds no code and
        // setDocumentType stores null.
        suppDocsExports[index] = "Exports - Delivery or release order ";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Delivery Note or Shipping Advice";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Landing, Delivery or Forwarding Order";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Shipper's Covering Statement";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Receipt in respect of CEB01 payment";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Evidence of Change of Ownership";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Road Freight Manifest";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Declaration SAD500, SAD550, SAD600";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Declaration SAD504, SAD554, SAD604";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Printed Copy of Trader's CUSRES message";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Importer's Affidavit no insurance claim made";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Audit report";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Bills of material";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Bond warehouse/rebate store register (copy)";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Cargo Discrepancy List";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        // Uses a typographic apostrophe, so lookups must pass that exact character for this key to
        // match.
        suppDocsExports[index] = "Exports - Master / ship’s agent confirmation - importer has/not been compensated loss of the package";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Short landed grain certificate";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        // Contains two spaces after "Certificate", which a lookup string must reproduce exactly.
        suppDocsExports[index] = "Exports - Certificate  permitting admission of goods at reduced/rebated rate of duty";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Copy of Claim made against the Carrier";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - CO2 Test report";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Consolidation sheets - Item 521.00 permit";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Container discrepancy report";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Container inspection report";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Correspondence between the importer and the supplier";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Covering or financial statement";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Credit note for tax (VAT)";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Credit notes issued by the supplier / proof of payment";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Customs refund control sheet";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Form DA 63 / DA 63A Export for Trade Purposes";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Form DA 64 - Drawback";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Form DA 66 - Refund/Drawback motivation";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Form DA 190 - Refund for Item 536.00";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        // The double space after the dash is part of the map key.
        suppDocsExports[index] = "Exports - Form DA 322 -  State warehouse slip";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Forms DA 490 and 490 schedules";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Form DA 68 - State Warehouse Rent Note";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Death certificate and will/testament";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        // No space after the dash before "Destruction"; the key must be matched as written.
        suppDocsExports[index] = "Exports - Form P1.154 or P2.08 -Destruction certificate";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Dispatch note";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Freight statement";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Judgement Order";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Insurance agreement between the importer and the carrier";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Invoice cross referenced to declaration, worksheet, bill of material (if applicable) and OEM receipt";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Invoice declaration - SA/EU Trade Agreement";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - CR1 - Particulars of claim and grounds for claim";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - ITAC Drawback Permit for 521.00";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Letter approving goods for export for trade purposes";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Letter indemnifying SARS from 3rd party claim";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Letter indicating no objection to the payment of any Overplus to the owner";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Declaration from the Shipping line or Airline - shortlanded goods";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Post Office Manifest / Tax invoice issued by Post office";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Marine surveyor’s report";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - OEM receipt of the parts and components - referenced to declaration";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - P.P 43 - Postal refund application";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - P1.47 Examination without prejudice report";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - PAA List of all deductions utilised on each claim";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - PAA utilised copy";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - PAA worksheet";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - PRCC utilised copy";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - PRCC worksheet";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - PRC utilised copy";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - PRC worksheet";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Proof of compensation";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Proof of export documents";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Proof of ownership";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Proof of payment from a financial institution";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Proof of registration under rebate of duty";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Proof of retrospective schedule amendments (government gazette)";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Proof of the quantity of each class or kind of imported goods actually incorporated or used in any exported goods";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Proof of vehicle’s registration and ownership";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Proof that VAT has been paid twice to SARS Customs";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Schedule indicating more than one (1) import declaration linked to claim";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Schedule reflecting the part numbers on the invoice received from the supplier";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Statement as to whether the applicant has been compensated - Overplus";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Substitution application and approval letter";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - T 896/Ullage report";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Unused original landing, delivery and forwarding order (LD&FO) - Dual Clearance";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Value determination (VDN) copy where the determination";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Surveyors Report / Weighbridge certificates - Break Bulk (Shortlanded)";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        suppDocsExports[index] = "Exports - Worksheet indicating how amount claimed was calculated - Liens/Overplus refund";
        codes.put(suppDocsExports[index], docs.get(index));
        index++;
        // Index 117, the last export slot, which is why the export list needs at least 118
        // entries; no increment follows because the cursor is reset next.
        suppDocsExports[index] = "Exports - Waybill";
        codes.put(suppDocsExports[index], docs.get(index));
        
        // Reset so import names start at slot 0 and pair with the first import code rather than
        // continuing at 118.
        index = 0;
        
        // Reuses the local variable, so every docs.get below reads the import list, not the export
        // list.
        docs = easyScanUtil.getImportDocumentTypes();
        // Same sizing rule as the export array: the import list needs at least 118 codes for the
        // writes below, and extra slots stay null.
        suppDocsImports = new String[docs.size()];
        // The import names repeat the export names position by position under the "Imports - "
        // prefix, so both arrays share one layout and index 0 maps to element 0 of the import
        // list.
        suppDocsImports[index] = "Imports - Invoice";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Transport document";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Clearing instructions";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - DA 59";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - EUR1 certificate";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - SADC certificate";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - GSP certificate";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - AGOA certificate";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Sales contract / Purchase Order / Indent";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Product literature";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Tariff determination";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Value determination";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - CBRTA certificate";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Weighbridge certificate";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Stage consignment authorisation";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - DA 73 Special and Extra Attendance";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - SAD 502 transit control";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - SAD 505 bond control";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - SAD 507 additional information / produced document";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - DA 22 Sight Bill of Entry";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Dangerous goods";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - VAT 262";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Approval confirmation for warehousing";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - DA 304 and DA 304A";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - DA 70 - Provisional payment";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Kimberley Process Certificate";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Labelling requirement";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Duty Credit Certificate (DCC)";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - VAT Exemption Certificate";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Import Rebate Credit Certificate (IRCC)";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - DA 65";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Certificate A";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - ITAC permit";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - SABS Letter Of Authority (LOA)";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - ICASA certificate";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Other";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Supplier's Packing List";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Declarant's Customs Worksheet";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        // Trailing space kept in the key, as in the matching export name.
        suppDocsImports[index] = "Imports - Delivery or release order ";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Delivery Note or Shipping Advice";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Landing, Delivery or Forwarding Order";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Shipper's Covering Statement";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Receipt in respect of CEB01 payment";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Evidence of Change of Ownership";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Road Freight Manifest";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Declaration SAD500, SAD550, SAD600";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Declaration SAD504, SAD554, SAD604";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Printed Copy of Trader's CUSRES message";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Importer's Affidavit no insurance claim made";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Audit report";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Bills of material";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Bond warehouse/rebate store register (copy)";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Cargo Discrepancy List";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        // Typographic apostrophe in the key, matching the export entry at the same index.
        suppDocsImports[index] = "Imports - Master / ship’s agent confirmation - importer has/not been compensated loss of the package";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Short landed grain certificate";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        // Double space kept in the key, matching the export entry at the same index.
        suppDocsImports[index] = "Imports - Certificate  permitting admission of goods at reduced/rebated rate of duty";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Copy of Claim made against the Carrier";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - CO2 Test report";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Consolidation sheets - Item 521.00 permit";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Container discrepancy report";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Container inspection report";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Correspondence between the importer and the supplier";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Covering or financial statement";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Credit note for tax (VAT)";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Credit notes issued by the supplier / proof of payment";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Customs refund control sheet";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Form DA 63 / DA 63A Export for Trade Purposes";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Form DA 64 - Drawback";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Form DA 66 - Refund/Drawback motivation";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Form DA 190 - Refund for Item 536.00";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        // Double space after the dash is part of this import key.
        suppDocsImports[index] = "Imports - Form DA 322 -  State warehouse slip";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Forms DA 490 and 490 schedules";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Form DA 68 - State Warehouse Rent Note";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Death certificate and will/testament";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Form P1.154 or P2.08 -Destruction certificate";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Dispatch note";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Freight statement";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Judgement Order";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Insurance agreement between the importer and the carrier";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Invoice cross referenced to declaration, worksheet, bill of material (if applicable) and OEM receipt";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Invoice declaration - SA/EU Trade Agreement";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - CR1 - Particulars of claim and grounds for claim";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - ITAC Drawback Permit for 521.00";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Letter approving goods for export for trade purposes";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Letter indemnifying SARS from 3rd party claim";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Letter indicating no objection to the payment of any Overplus to the owner";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Declaration from the Shipping line or Airline - shortlanded goods";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Post Office Manifest / Tax invoice issued by Post office";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Marine surveyor’s report";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - OEM receipt of the parts and components - referenced to declaration";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - P.P 43 - Postal refund application";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - P1.47 Examination without prejudice report";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - PAA List of all deductions utilised on each claim";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - PAA utilised copy";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - PAA worksheet";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - PRCC utilised copy";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - PRCC worksheet";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - PRC utilised copy";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - PRC worksheet";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Proof of compensation";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Proof of export documents";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Proof of ownership";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Proof of payment from a financial institution";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Proof of registration under rebate of duty";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Proof of retrospective schedule amendments (government gazette)";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Proof of the quantity of each class or kind of imported goods actually incorporated or used in any exported goods";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Proof of vehicle’s registration and ownership";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Proof that VAT has been paid twice to SARS Customs";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Schedule indicating more than one (1) import declaration linked to claim";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Schedule reflecting the part numbers on the invoice received from the supplier";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Statement as to whether the applicant has been compensated - Overplus";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Substitution application and approval letter";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - T 896/Ullage report";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Unused original landing, delivery and forwarding order (LD&FO) - Dual Clearance";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Value determination (VDN) copy where the determination";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Surveyors Report / Weighbridge certificates - Break Bulk (Shortlanded)";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        suppDocsImports[index] = "Imports - Worksheet indicating how amount claimed was calculated - Liens/Overplus refund";
        codes.put(suppDocsImports[index], docs.get(index));
        index++;
        // Index 117, the last import slot.
        suppDocsImports[index] = "Imports - Waybill";
        codes.put(suppDocsImports[index], docs.get(index));
        // Leaves the cursor at 118; nothing reads it afterwards.
        index++;
    }

    /**
     * Returns the bean's own array, not a copy, so callers that change an element change the
     * stored names; returns null if no build has run yet.
     */
    public String[] getsuppDocsExports() {
        return suppDocsExports;
    }

    /**
     * Same as the export getter: the live import array, or null before the first build.
     */
    public String[] getsuppDocsImports() {
        return suppDocsImports;
    }

    /**
     * Returns null until setOrientation has accepted a value.
     */
    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) throws EasyScanException {
        // Accepts "Portriat", "Portrait" or "Landscape" in any case, for example "LANDSCAPE"
        // passes and is stored unchanged; null throws NullPointerException on the first
        // comparison.
        if (!orientation.equalsIgnoreCase("Portriat") && !orientation.equalsIgnoreCase("Portrait") && !orientation.equalsIgnoreCase("Landscape")) {
            throw new EasyScanException("Invalid input. Document Class Settings must either be Import or Export");
        }
        // Only reached when one of the three spellings matched, so a rejected call keeps the
        // earlier orientation.
        this.orientation = orientation;
    }

    /**
     * Defaults to 0 until setResolution is called.
     */
    public int getResolution() {
        return resolution;
    }

    /**
     * Stores any int as given, with no check on range or sign.
     */
    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    /**
     * Returns the same raw DefaultListModel reference that setList stored, or null if none was
     * set.
     */
    public DefaultListModel getList() {
        return list;
    }

    /**
     * Keeps the caller's model object itself, so later changes made through either reference are
     * seen by both.
     */
    public void setList(DefaultListModel list) {
        this.list = list;
    }

    /**
     * Returns the looked-up code, not the display name passed to setDocumentType.
     */
    public String getDocumentType() {
        return documentType;
    }

    /**
     * Stores the code mapped to the given document display name.
     */
    public void setDocumentType(String documentType) throws EasyScanException {
        // The map is empty only before the first build, because builds never remove entries, so
        // this lets setDocumentType work even when setDocumentClassType was never called.
        if (codes.size() == 0) {
            setDocumentNamesAndCodes();
        }
        // Exact, case-sensitive key match, unlike the other setters; for example "Imports -
        // Invoice" stores element 0 of the import list, while "imports - invoice" or an unknown or
        // null name stores null without throwing.
        this.documentType = codes.get(documentType);
    }

}// Bean class
